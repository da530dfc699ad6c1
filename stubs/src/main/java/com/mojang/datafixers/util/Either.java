// Stand-in of Mojang's com.mojang.datafixers.util.Either for this project.
package com.mojang.datafixers.util;

import java.util.Optional;

/**
 * Left-only, unlike Mojang's Either.
 */
public abstract class Either<L, R> {
    private Either() {}

    public abstract Optional<L> left();

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>() {
            @Override public Optional<L> left() { return Optional.of(value); }
        };
    }
}
