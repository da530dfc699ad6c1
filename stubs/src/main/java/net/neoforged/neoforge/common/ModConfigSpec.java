// Stand-in of NeoForge's net.neoforged.neoforge.common.ModConfigSpec for this project.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private UnmodifiableConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        for (ConfigValue<?> value : values) value.spec = this;
    }

    public void acceptConfig(UnmodifiableConfig config) {
        this.config = config;
    }

    /**
     * Checks only the defined values, so extra keys still pass; NeoForge's check also fails on
     * entries the spec does not define.
     */
    public boolean isCorrect(UnmodifiableConfig data) {
        for (ConfigValue<?> value : values) {
            if (!value.valid.test(data.get(value.path))) return false;
        }
        return true;
    }

    /** Puts each missing or invalid value back to its default (an int out of range to the nearest bound) with its comment. */
    public void correct(CommentedConfig data) {
        // Leaves keys the spec does not define in place and returns no count, whereas NeoForge
        // drops them and returns how many entries it changed.
        for (ConfigValue<?> value : values) {
            Object current = data.get(value.path);
            if (!value.valid.test(current)) data.set(value.path, value.corrected(current));
            if (value.comment != null) data.setComment(value.path, " " + value.comment);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> valid;
        private ModConfigSpec spec;

        ConfigValue(String path, T defaultValue, String comment, Predicate<Object> valid) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.valid = valid;
        }

        Object corrected(Object current) {
            return defaultValue;
        }

        /**
         * Reads the loaded config on every call with no cache, while NeoForge keeps the value
         * until the config reloads.
         */
        @SuppressWarnings("unchecked")
        public T get() {
            if (spec == null || spec.config == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            Object raw = spec.config.get(path);
            return raw == null ? defaultValue : (T) raw;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, o -> o instanceof Boolean);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, comment, o -> o instanceof Integer i && i >= min && i <= max);
            this.min = min;
            this.max = max;
        }

        @Override
        Object corrected(Object current) {
            if (current instanceof Number n) return (int) Math.max(min, Math.min(max, n.longValue()));
            return super.corrected(current);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, take()));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max, take() + "\nRange: " + min + " ~ " + max));
        }

        private String take() {
            String c = comment;
            comment = null;
            return c;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }
}
