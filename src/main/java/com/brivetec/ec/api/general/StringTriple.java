/*
 * Three unnamed public strings grouped as one value, with no equals or hashCode of its own.
 */
package com.brivetec.ec.api.general;

public final class StringTriple {
    public String item1, item2, item3;
}
