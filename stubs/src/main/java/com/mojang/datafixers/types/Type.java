// Stand-in of Mojang's com.mojang.datafixers.types.Type for this project.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
