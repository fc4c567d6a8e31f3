package kd.ebg.aqap.common.framework.properties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Stand-in for the host platform's PropertyConfigItem: a setting of a bank version, whose values
 * the host saves for the whole version or for one account.
 */
public class PropertyConfigItem {

    /** What the host saved, by key, or by key and account number. */
    private static final Map<String, String> SAVED = new HashMap<>();

    private String key;
    private MultiLangEnumBridge mlName;
    private List<MultiLangEnumBridge> mlDesc;
    private boolean accNo;
    private List<String> defaultValues;
    private boolean integer;
    private List<MultiLangEnumBridge> mlSourceNames;
    private List<String> sourceValues;
    private boolean mustInput;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The host's part: saves a value for the whole bank version (accNo null) or for one account;
     * a null value removes it.
     */
    public static synchronized void save(String key, String accNo, String value) {
        SAVED.put(accNo == null ? key : key + "/" + accNo, value);
    }

    public String getKey() {
        return key;
    }

    public String getCurrentValue() {
        return valueOf(key);
    }

    public String getCurrentValueWithObjectID(String accNo) {
        return valueOf(key + "/" + accNo);
    }

    private synchronized String valueOf(String savedKey) {
        String value = SAVED.get(savedKey);
        if (value == null && defaultValues != null && !defaultValues.isEmpty()) {
            return defaultValues.get(0);
        }
        return value;
    }

    public static class Builder {

        private final PropertyConfigItem item = new PropertyConfigItem();

        public Builder key(String key) {
            item.key = key;
            return this;
        }

        public Builder mlName(MultiLangEnumBridge mlName) {
            item.mlName = mlName;
            return this;
        }

        public Builder mlDesc(List<MultiLangEnumBridge> mlDesc) {
            item.mlDesc = mlDesc;
            return this;
        }

        public Builder isAccNo(boolean accNo) {
            item.accNo = accNo;
            return this;
        }

        public Builder defaultValues(List<String> defaultValues) {
            item.defaultValues = defaultValues;
            return this;
        }

        public Builder set2Integer() {
            item.integer = true;
            return this;
        }

        public Builder mlSourceNames(List<MultiLangEnumBridge> mlSourceNames) {
            item.mlSourceNames = mlSourceNames;
            return this;
        }

        public Builder sourceValues(List<String> sourceValues) {
            item.sourceValues = sourceValues;
            return this;
        }

        public Builder mustInput(boolean mustInput) {
            item.mustInput = mustInput;
            return this;
        }

        public PropertyConfigItem build() {
            return item;
        }
    }
}
