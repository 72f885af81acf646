// Stand-in for Cloth Config's field builders and the entries they build; one generic class serves
// every kind, and build() gives the entry itself.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.class_2561;

public final class FieldBuilder<T> {
    final class_2561 label;
    private final Function<String, T> parser;
    private final Function<T, String> display;
    private T value;
    private T min;
    private T max;
    private Consumer<T> saveConsumer;

    FieldBuilder(class_2561 label, T value, Function<String, T> parser, Function<T, String> display) {
        this.label = label;
        this.value = value;
        this.parser = parser;
        this.display = display;
    }

    /** The stand-in has no reset button, so the default is not kept. */
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T> build() {
        return this;
    }

    /** Takes the value as typed; one that does not parse or is out of range is refused. */
    @SuppressWarnings("unchecked")
    void set(String text) {
        T parsed;
        try {
            parsed = parser.apply(text.trim());
        } catch (RuntimeException exception) {
            throw new IllegalArgumentException("Not a valid value for " + label.getString() + ": " + text);
        }
        // Refused at once here; Cloth Config instead marks the field as erroneous and blocks
        // saving.
        if (min != null && ((Comparable<T>) parsed).compareTo(min) < 0 || max != null && ((Comparable<T>) parsed).compareTo(max) > 0) {
            throw new IllegalArgumentException(label.getString() + " must be between " + min + " and " + max + ": " + text);
        }
        value = parsed;
    }

    void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }

    @Override
    public String toString() {
        return label.getString() + ": " + display.apply(value);
    }
}
