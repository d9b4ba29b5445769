// Stand-in for Firebase Realtime Database's @Exclude, which the registry does not serve: marks a
// member that Firebase's serialisation leaves out. Nothing here reads it.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude
{
}
