/*
 * Declares the configurable settings for the HSBL_DC bank channel and offers static readers that
 * other code calls for their current values. Each setting is a static PropertyConfigItem built
 * once, with a key, multilingual name and description, and in some cases allowed values, defaults
 * or an integer type. getAllPropertyConfigItems appends all fourteen to the base class's
 * additional items so the framework can list them. Items marked isAccNo are read per account
 * through getCurrentValueWithObjectID(accNo), and the others through getCurrentValue. The numeric
 * readers fall back to fixed values when the stored text is missing or bad, and isPayStateTimeout
 * combines the timeout with a submit time.
 */
package kd.ebg.aqap.banks.hsbl.dc;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.log.EBGLogger;

public class BankBusinessConfig extends BankPropertyConfig {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankBusinessConfig.class);

    /**
     * 付款合同编号列表，多个编号使用逗号分隔
     */
    public static final PropertyConfigItem HSBL_DBRT_ID = PropertyConfigItem.builder()
            .key("hsbl_dbrt_id")
            .mlName(new MultiLangEnumBridge("付款合同编号", "BankBusinessConfig_0", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("ACH付款合同编号，多个编号使用逗号分隔。", "BankBusinessConfig_1", "ebg-aqap-banks-hsbl-dc")))
            .isAccNo(true)
            .build();

    /**
     * SWIFT相关信息
     */
    public static final PropertyConfigItem HSBL_DC_BICCODE = PropertyConfigItem.builder()
            .key("HSBL_DC_BICCODE")
            .mlName(new MultiLangEnumBridge("SWIFT CODE", "BankBusinessConfig_2", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("SWIFT Code（银行国际代码）：跨境支付/境内外币业务使用，通常由8或11位数字和字母组成。", "BankBusinessConfig_50", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("此配置使用接口有：ACH、CHECK、PP接口。", "BankBusinessConfig_51", "ebg-aqap-banks-hsbl-dc")))
            .isAccNo(true)
            .build();

    /**
     * This is the only per-account item with a default value list, so it is the only one of them
     * that has a value before anyone enters one.
     */
    public static final PropertyConfigItem HSBL_DC_BANKNAME = PropertyConfigItem.builder()
            .key("HSBL_DC_BANKNAME")
            .mlName(new MultiLangEnumBridge("付款银行名称", "BankBusinessConfig_3", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款银行名称", "BankBusinessConfig_3", "ebg-aqap-banks-hsbl-dc")))
            .isAccNo(true)
            .defaultValues(Lists.newArrayList("THE HONGKONG AND SHANGHAI BANKING CORPORATION LTD"))
            .build();
    /**
     * Per-account value with no default, read by getBankCity.
     */
    public static final PropertyConfigItem HSBL_DC_BANKCITY = PropertyConfigItem.builder()
            .key("HSBL_DC_BANKCITY")
            .mlName(new MultiLangEnumBridge("付款银行城市", "BankBusinessConfig_4", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款银行城市", "BankBusinessConfig_4", "ebg-aqap-banks-hsbl-dc")))
            .isAccNo(true)
            .build();

    /**
     * Read by getPayCompanyName; the key ends in ACNT but the labels describe the paying company's
     * English name, so go by the getter, not the key.
     */
    public static final PropertyConfigItem HSBL_DC_PAY_COMPANY_ACNT = PropertyConfigItem.builder()
            .key("HSBL_DC_PAY_COMPANY_ACNT")
            .mlName(new MultiLangEnumBridge("付款公司名称（英文）", "BankBusinessConfig_5", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款公司名称（英文）", "BankBusinessConfig_5", "ebg-aqap-banks-hsbl-dc")))
            .isAccNo(true)
            .build();

    /**
     * Per-account street name read by getPayStreetName; like its neighbours it has no default.
     */
    public static final PropertyConfigItem HSBL_DC_PAY_COMPANY_STREET_ACNT = PropertyConfigItem.builder()
            .key("HSBL_DC_PAY_COMPANY_STREET_ACNT")
            .mlName(new MultiLangEnumBridge("付款公司街道名称（英文）", "BankBusinessConfig_6", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款公司街道名称（英文）", "BankBusinessConfig_6", "ebg-aqap-banks-hsbl-dc")))
            .isAccNo(true)
            .build();

    /**
     * Read by getAcntName; the name label and the description label use different resource keys.
     */
    public static final PropertyConfigItem HSBL_DC_ACNT_NAME = PropertyConfigItem.builder()
            .key("HSBL_DC_ACNT_NAME")
            .mlName(new MultiLangEnumBridge("付款账户名", "BankBusinessConfig_7", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款账户名（英文）", "BankBusinessConfig_8", "ebg-aqap-banks-hsbl-dc")))
            .isAccNo(true)
            .build();

    /** 批量支付文件中允许的最大付款笔数 */
    private static final PropertyConfigItem HSBL_DC_BATCH_NUMBER = PropertyConfigItem.builder()
            .key("HSBL_DC_BATCH_NUMBER")
            .mlName(new MultiLangEnumBridge("付款文件包含的付款笔数上限。", "BankBusinessConfig_9", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("批量支付(BATCH_PAY)的付款文件中可包含的付款笔数上限。", "BankBusinessConfig_10", "ebg-aqap-banks-hsbl-dc")
                    , new MultiLangEnumBridge("配置该参数后，银企云将按照配置值设置批次大小。", "BankBusinessConfig_11", "ebg-aqap-banks-hsbl-dc")
                    , new MultiLangEnumBridge("不设置则默认100", "BankBusinessConfig_12", "ebg-aqap-banks-hsbl-dc")))
            .defaultValues(Lists.newArrayList("100"))
            .set2Integer()
            .build();

    /**
     * 付款状态超时时间
     */
    private static final PropertyConfigItem HSBL_DC_PAY_STATE_TIMEOUT = PropertyConfigItem.builder()
            .key("HSBL_DC_PAY_STATE_TIMEOUT")
            .mlName(new MultiLangEnumBridge("付款状态超时时间。", "BankBusinessConfig_13", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("付款提交超过配置的时间未得到银行响应，将付款状态置为交易未确认。", "BankBusinessConfig_38", "ebg-aqap-banks-hsbl-dc")
                    , new MultiLangEnumBridge("配置大于0的数字，单位：小时。不设置则不修改交易状态。", "BankBusinessConfig_39", "ebg-aqap-banks-hsbl-dc")))
            .set2Integer()
            .build();

    /**
     * 用户与银行签订的协议
     */
    public static final PropertyConfigItem HSBL_DC_PAY_PROTOCOL = PropertyConfigItem.builder()
            .key("HSBL_DC_PAY_PROTOCOL")
            .mlName(new MultiLangEnumBridge("用户与银行签订的协议", "BankBusinessConfig_16", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("用户使用的协议，如AUTH", "BankBusinessConfig_17", "ebg-aqap-banks-hsbl-dc")))
            .build();

    /**
     * Limited to FILE or API, with FILE as the default and input required; getBalanceMethod
     * returns the raw string, so callers must compare against these exact upper-case values.
     */
    public static final PropertyConfigItem HSBL_DC_BALANCE_MENTHOD = PropertyConfigItem.builder()
            .key("HSBL_DC_BALANCE_MENTHOD")
            .mlName(new MultiLangEnumBridge("查询余额方式", "BankBusinessConfig_18", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("查询余额方式（修改后需重启生效）", "BankBusinessConfig_40", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("1)文件格式：使用MT940或MT942文件交互，银行推送文件后才有数据，默认方式", "BankBusinessConfig_41", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("2)API：使用API接口，实时查询", "BankBusinessConfig_42", "ebg-aqap-banks-hsbl-dc")))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("文件格式", "BankBusinessConfig_22", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("API接口", "BankBusinessConfig_49", "ebg-aqap-banks-hsbl-dc")))
            .sourceValues(Lists.newArrayList("FILE", "API"))
            .defaultValues(Lists.newArrayList("FILE"))
            .mustInput(true)
            .build();

    /**
     * Same choices and default as the balance method but stored separately, so balance and detail
     * queries can use different channels.
     */
    public static final PropertyConfigItem HSBL_DC_DETAIL_MENTHOD = PropertyConfigItem.builder()
            .key("HSBL_DC_DETAIL_MENTHOD")
            .mlName(new MultiLangEnumBridge("查询交易明细方式", "BankBusinessConfig_23", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(
                    new MultiLangEnumBridge("查询交易明细方式（修改后需重启生效）", "BankBusinessConfig_43", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("1)文件格式：使用MT940或MT942文件交互，银行推送文件后才有数据，默认方式", "BankBusinessConfig_41", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("2)API：使用API接口，实时查询", "BankBusinessConfig_42", "ebg-aqap-banks-hsbl-dc")
            ))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("文件格式", "BankBusinessConfig_22", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("API接口", "BankBusinessConfig_49", "ebg-aqap-banks-hsbl-dc")))
            .sourceValues(Lists.newArrayList("FILE", "API"))
            .defaultValues(Lists.newArrayList("FILE"))
            .mustInput(true)
            .build();

    /**
     * Allowed values are lower-case "xml" and "api" plus "iFile", unlike the upper-case FILE/API
     * of the query methods, so any comparison on getBorderPay must match this exact spelling.
     */
    public static final PropertyConfigItem HSBL_DC_BORDER_MENTHOD = PropertyConfigItem.builder()
            .key("HSBL_DC_BORDER_MENTHOD")
            .mlName(new MultiLangEnumBridge("境内支付上送方式", "BankBusinessConfig_25", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("境内支付文件上送方式选择：", "BankBusinessConfig_44", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("注：xml文件目前只支持人民币业务，不支持外币。", "BankBusinessConfig_45", "ebg-aqap-banks-hsbl-dc")))
            .mlSourceNames(Lists.newArrayList(
                    new MultiLangEnumBridge("xml文件", "BankBusinessConfig_28", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("iFile文件", "BankBusinessConfig_29", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("API接口", "BankBusinessConfig_30", "ebg-aqap-banks-hsbl-dc")))
            .sourceValues(Lists.newArrayList("xml", "iFile", "api"))
            .defaultValues(Lists.newArrayList("iFile"))
            .mustInput(true)
            .build();

    /**
     * 付款流水号
     */
    public static final PropertyConfigItem HSBL_DC_DETAIL_NO = PropertyConfigItem.builder()
            .key("HSBL_DC_DETAIL_NO")
            .mlName(new MultiLangEnumBridge("付款流水号取值选择。", "BankBusinessConfig_31", "ebg-aqap-banks-hsbl-dc"))
            .mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款流水号是否由银企云平台自动生成：", "BankBusinessConfig_46", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("1)是：由银企云平台生成的8位唯一流水号，默认方式", "BankBusinessConfig_47", "ebg-aqap-banks-hsbl-dc"),
                    new MultiLangEnumBridge("2)否：由星瀚生成的付款单编号，主要用于回写在付款通知单上的'客户参考编号'", "BankBusinessConfig_48", "ebg-aqap-banks-hsbl-dc")))
            .mlSourceNames(BankBusinessConfig.mlTrueFalseCN)
            .sourceValues(BankBusinessConfig.trueFalseEN)
            .defaultValues(BankBusinessConfig.defaultTrue)
            .mustInput(true)
            .build();

    /**
     * Identifies this channel's configuration; the same text is the prefix of every item key
     * except HSBL_DBRT_ID.
     */
    @Override
    public String getBankVersionID() {
        return "HSBL_DC";
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // The base class's additional items come first and this channel's items are appended after
        // them, so the listed order is base items, then the fourteen below in the order written.
        List<PropertyConfigItem> lists = getBankAddtionalPropertyConfigItems();
        List<PropertyConfigItem> propertyConfigItems = Lists.newArrayList(
                HSBL_DBRT_ID
                , HSBL_DC_BICCODE
                , HSBL_DC_BANKNAME
                , HSBL_DC_BANKCITY
                , HSBL_DC_PAY_COMPANY_ACNT
                , HSBL_DC_PAY_COMPANY_STREET_ACNT
                , HSBL_DC_ACNT_NAME
                , HSBL_DC_BATCH_NUMBER
                , HSBL_DC_PAY_STATE_TIMEOUT
                , HSBL_DC_PAY_PROTOCOL
                , HSBL_DC_BALANCE_MENTHOD
                , HSBL_DC_DETAIL_MENTHOD
                , HSBL_DC_BORDER_MENTHOD
                , HSBL_DC_DETAIL_NO
        );
        lists.addAll(propertyConfigItems);
        return lists;
    }

    @Override
    public String getConfigName() {
        // Name and description both load the same localized text from resource key
        // BankBusinessConfig_37.
        return ResManager.loadKDString("恒生银行配置", "BankBusinessConfig_37", "ebg-aqap-banks-hsbl-dc");
    }

    @Override
    public String getConfigDesc() {
        return ResManager.loadKDString("恒生银行配置", "BankBusinessConfig_37", "ebg-aqap-banks-hsbl-dc");
    }

    /**
     * Always true for this channel.
     */
    public boolean isForeignBank() {
        return true;
    }

    /**
     * Splits the per-account value on commas without trimming, so "A, B" yields "A" and " B", and
     * an empty value yields a one-element array holding "". If the lookup returns null, split
     * throws NullPointerException.
     */
    public static String[] getDbtrId(String accNo) {
        String id = HSBL_DBRT_ID.getCurrentValueWithObjectID(accNo);
        return id.split(",");
    }

    /**
     * Null, empty or non-numeric text gives 100, matching the item's default; "50" gives 50. The
     * parsed number is not range-checked, so "0" or "-5" is returned as is.
     */
    public static int getBatchNumber() {
        String config = HSBL_DC_BATCH_NUMBER.getCurrentValue();
        if (null != config && config.length() > 0) {
            try {
                return Integer.parseInt(config);
            } catch (NumberFormatException e) {
                return 100;
            }
        }
        return 100;
    }

    /**
     * Only a positive parsed value is kept, so null, empty, non-numeric, "0" and "-3" all give 0,
     * while "24" gives 24. The string is parsed twice, once for the test and once for the value.
     */
    public static int getPayStateTimeout() {
        String config = HSBL_DC_PAY_STATE_TIMEOUT.getCurrentValue();
        int timeout = 0;
        if (null != config && config.length() > 0) {
            try {
                if (Integer.parseInt(config) > 0) {
                    timeout = Integer.parseInt(config);
                }
            } catch (NumberFormatException e) {
                return timeout;
            }
        }
        return timeout;
    }

    /**
     * Returns false at once when no positive timeout is set, without touching submitSuccessTime;
     * otherwise a null submit time throws NullPointerException.
     */
    public static boolean isPayStateTimeout(Date submitSuccessTime){
        // 配置值小于等于0，则认为不进行交易状态修改
        int payStateTimeout = BankBusinessConfig.getPayStateTimeout();
        if(payStateTimeout <= 0){
            return false;
        }

        // The 60L makes the hours-to-milliseconds product long, so large hour values don't
        // overflow int: 1000 hours is 3,600,000,000 ms, above Integer.MAX_VALUE. With a 2-hour
        // timeout and a submit at 10:00, the deadline is 12:00 and a check at 12:01 returns true.
        Date deadlineTime = new Date(submitSuccessTime.getTime() + payStateTimeout * 60L * 60 * 1000);
        // 当前时间已超过截止时间，则视为超时
        return deadlineTime.before(new Date());
    }

    /**
     * No default or allowed list is set, so this returns whatever text was entered, possibly
     * nothing.
     */
    public static String getPayProtocol() {
        return HSBL_DC_PAY_PROTOCOL.getCurrentValue();
    }

    public static String getBalanceMethod() {
        return HSBL_DC_BALANCE_MENTHOD.getCurrentValue();
    }

    public static String getDetailMethod() {
        return HSBL_DC_DETAIL_MENTHOD.getCurrentValue();
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case; null or any other text
     * gives false.
     */
    public static boolean isChooseEBG() {
        return Boolean.parseBoolean(HSBL_DC_DETAIL_NO.getCurrentValue());
    }

    /**
     * Per-account SWIFT code read; the other get…(accNo) methods below follow the same pattern for
     * their own items.
     */
    public static String getBicCode(String accNo) {
        return HSBL_DC_BICCODE.getCurrentValueWithObjectID(accNo);
    }

    public static String getBankName(String accNo) {
        return HSBL_DC_BANKNAME.getCurrentValueWithObjectID(accNo);
    }

    public static String getBankCity(String accNo) {
        return HSBL_DC_BANKCITY.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Returns "xml", "iFile" or "api" as configured, with "iFile" as the default.
     */
    public static String getBorderPay() {
        return HSBL_DC_BORDER_MENTHOD.getCurrentValue();
    }

    public static String getPayCompanyName(String accNo) {
        return HSBL_DC_PAY_COMPANY_ACNT.getCurrentValueWithObjectID(accNo);
    }

    public static String getPayStreetName(String accNo) {
        return HSBL_DC_PAY_COMPANY_STREET_ACNT.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Returns the account-name setting for the given account number.
     */
    public static String getAcntName(String accNo) {
        return HSBL_DC_ACNT_NAME.getCurrentValueWithObjectID(accNo);
    }
}
