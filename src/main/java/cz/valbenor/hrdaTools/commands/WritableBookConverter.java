/*
 * Converts a book stack between the String-paged component under field_49653 (class_9301) and the
 * class_2561-paged component under field_49606 (class_9302). It can also rewrite that second
 * component's author or title. sign and unsign each set the new component, then remove the old
 * one, then swap the stack's item by reflection. setAuthor and setTitle rebuild the class_9302
 * record while copying its other fields, and do nothing when that component is absent.
 */
package cz.valbenor.hrdatools.commands;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_9262;
import net.minecraft.class_9301;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

public final class WritableBookConverter {
    private WritableBookConverter() {}

    public static void sign(class_1799 bookInHand, String author) {
        class_9301 src = bookInHand.method_58694(class_9334.field_49653);
        List<class_9262<class_2561>> pages = new ArrayList<>();
        // A stack without the component still converts, producing a book with zero pages.
        if (src != null) {
            for (class_9262<String> p : src.comp_2422()) {
                // method_57138 maps the text inside each class_9262 wrapper; each string becomes a
                // literal class_2561 with the field_24360 style.
                pages.add(p.method_57138(s -> class_2561.method_43470(s).method_27696(class_2583.field_24360)));
            }
        }
        // The title is fixed to "Untitled Book". The values 0 and true fill the third and fifth
        // record fields, which setAuthor and setTitle later copy through unchanged.
        class_9302 signed = new class_9302(
                class_9262.method_57137("Untitled Book"),
                author,
                0,
                pages,
                true);
        bookInHand.method_57379(class_9334.field_49606, signed);
        bookInHand.method_57381(class_9334.field_49653);
        transformItem(bookInHand, class_1802.field_8360);
    }

    public static void unsign(class_1799 bookInHand) {
        class_9302 src = bookInHand.method_58694(class_9334.field_49606);
        List<class_9262<String>> pages = new ArrayList<>();
        if (src != null) {
            for (class_9262<class_2561> p : src.comp_2422()) {
                // Only the plain string from getString is kept for each page, so any styling is
                // not carried back.
                pages.add(p.method_57138(class_2561::getString));
            }
        }
        bookInHand.method_57379(class_9334.field_49653,
                new class_9301(pages));
        bookInHand.method_57381(class_9334.field_49606);
        transformItem(bookInHand, class_1802.field_8674);
    }

    public static void setAuthor(class_1799 bookInHand, String author) {
        class_9302 current = bookInHand.method_58694(class_9334.field_49606);
        // Returns without changes when the stack lacks the field_49606 component.
        if (current == null) return;
        class_9302 next = new class_9302(
                current.comp_2419(),
                author,
                current.comp_2421(),
                current.comp_2422(),
                current.comp_2423());
        bookInHand.method_57379(class_9334.field_49606, next);
    }

    public static void setTitle(class_1799 bookInHand, String title) {
        class_9302 current = bookInHand.method_58694(class_9334.field_49606);
        if (current == null) return;
        class_9302 next = new class_9302(
                class_9262.method_57137(title),
                current.comp_2420(),
                current.comp_2421(),
                current.comp_2422(),
                current.comp_2423());
        bookInHand.method_57379(class_9334.field_49606, next);
    }

    // Swaps the stack's item in place via reflection; falls back to the first field of item type
    // when the named field is not present (e.g. in a remapped runtime).
    private static void transformItem(class_1799 stack, class_1792 newItem) {
        // The outer catch covers failures of setAccessible or set on the named field, and every
        // error ends silently with the item left as it was. Component changes made by the caller
        // before this point stay in place either way.
        try {
            Field f = class_1799.class.getDeclaredField("item");
            f.setAccessible(true);
            f.set(stack, newItem);
        } catch (NoSuchFieldException nsf) {
            try {
                // Only NoSuchFieldException reaches this scan. It takes the first declared field
                // whose type is exactly class_1792, so a field declared with a subclass type is
                // skipped.
                for (Field field : class_1799.class.getDeclaredFields()) {
                    if (field.getType() == class_1792.class) {
                        field.setAccessible(true);
                        field.set(stack, newItem);
                        // Returning after the first match means at most one field is written.
                        return;
                    }
                }
            } catch (Throwable ignored) {}
        } catch (Throwable ignored) {}
    }
}
