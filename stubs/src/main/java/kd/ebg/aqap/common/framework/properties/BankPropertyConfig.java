package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Stand-in for the host platform's BankPropertyConfig, the base of a bank version's settings page.
 */
public abstract class BankPropertyConfig {

    public static final List<MultiLangEnumBridge> mlTrueFalseCN = Collections.unmodifiableList(Arrays.asList(
            new MultiLangEnumBridge("是", "BankPropertyConfig_0", "ebg-aqap-common"),
            new MultiLangEnumBridge("否", "BankPropertyConfig_1", "ebg-aqap-common")));

    public static final List<String> trueFalseEN = Collections.unmodifiableList(Arrays.asList("true", "false"));

    public static final List<String> defaultTrue = Collections.singletonList("true");

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    public abstract String getConfigName();

    public abstract String getConfigDesc();

    /**
     * The host's shared items, none here, in a new mutable list.
     */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
