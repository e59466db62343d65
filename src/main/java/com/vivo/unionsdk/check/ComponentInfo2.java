package com.vivo.unionsdk.check;

/** A component (or other manifest entry) by its name, as the config self-check compares them. */
public class ComponentInfo2 {
    private final String name;

    public ComponentInfo2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
