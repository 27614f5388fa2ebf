package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's PlayerInventory (intermediary class_1661): a list of item names. */
public class class_1661 {
    public final List<String> items = new ArrayList<>();

    public class_2499 method_7384(class_2499 list) {
        list.addAll(items);
        return list;
    }

    public void method_7397(class_2499 list) {
        items.clear();
        items.addAll(list);
    }

    public void method_5448() { items.clear(); }
}
