// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;

public record DataResult<R>(Optional<R> r, String error) {
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        // Gives no partial result, unlike DataFixerUpper.
        if (r.isEmpty()) onError.accept(error);
        return r;
    }
}
