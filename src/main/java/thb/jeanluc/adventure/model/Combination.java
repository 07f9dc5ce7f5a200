package thb.jeanluc.adventure.model;

import java.util.List;

/** A "use X on Y" recipe over the two item ids in items. */
public record Combination(List<String> items, List<Condition> requires, String failText,
                          List<String> consume, String produce, List<Effect> effects,
                          String response) {

    /** Sorted, so "use a on b" and "use b on a" find the same recipe. */
    public static String key(String a, String b) {
        return a.compareTo(b) <= 0 ? a + "+" + b : b + "+" + a;
    }
}
