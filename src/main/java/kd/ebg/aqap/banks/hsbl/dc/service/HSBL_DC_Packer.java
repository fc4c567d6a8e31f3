/*
 * Builds the common head element for request messages, stamping the current date and time, the
 * business type, an empty token and a sequence number.
 */
package kd.ebg.aqap.banks.hsbl.dc.service;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 组装报文通用的头
 */
public class HSBL_DC_Packer {


    public static Element createHead(String bizType) throws EBServiceException {

        // Draws a fresh sequence number when the caller has none to reuse.
        return createHead(bizType, Sequence.genSequence());
    }

    public static Element createHead(String bizType, String seqno) throws EBServiceException {


        Element head = new Element("head");

        // The date goes out as eight digits with no separators, while reqTime below carries the
        // full dashed date plus a time of day.
        JDomUtils.addChild(head, "reqDate", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
        JDomUtils.addChild(head, "reqTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JDomUtils.addChild(head, "bizType", bizType);
        JDomUtils.addChild(head, "token", "");
        JDomUtils.addChild(head, "sequence", seqno);

        return head;
    }
}
