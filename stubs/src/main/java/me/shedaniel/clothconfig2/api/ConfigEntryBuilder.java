// Stand-in for Cloth Config's entry builder: each kind of field is a parser and a way to show it.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;

public final class ConfigEntryBuilder {
    ConfigEntryBuilder() {
    }

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(label, value, text -> switch (text) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new IllegalArgumentException(text);
        }, String::valueOf);
    }

    public <E extends Enum<E>> FieldBuilder<E> startEnumSelector(class_2561 label, Class<E> type, E value) {
        return new FieldBuilder<>(label, value, text -> Enum.valueOf(type, text), String::valueOf);
    }

    public FieldBuilder<Integer> startIntField(class_2561 label, int value) {
        return new FieldBuilder<>(label, value, Integer::parseInt, String::valueOf);
    }

    public FieldBuilder<Float> startFloatField(class_2561 label, float value) {
        return new FieldBuilder<>(label, value, Float::parseFloat, String::valueOf);
    }

    /**
     * A slider here is a typed field limited by min and max, while Cloth Config draws a slider.
     */
    public FieldBuilder<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return startIntField(label, value).setMin(min).setMax(max);
    }

    /** A colour is typed as #RRGGBB or as a number. */
    public FieldBuilder<Integer> startColorField(class_2561 label, int rgb) {
        return new FieldBuilder<>(label, rgb, Integer::decode, value -> String.format("#%06X", value));
    }

    /** A list is typed as comma-separated values. */
    public FieldBuilder<List<String>> startStrList(class_2561 label, List<String> value) {
        // A string that holds a comma cannot be entered here, while Cloth Config edits each string
        // in its own row.
        return new FieldBuilder<>(label, value, text -> text.isBlank() ? new ArrayList<>()
                : Arrays.stream(text.split(",")).map(String::trim).collect(Collectors.toCollection(ArrayList::new)),
                list -> String.join(",", list));
    }
}
