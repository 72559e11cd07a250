/*
 * An empty type with no fields or methods of its own.
 */
package jp.calberia.free;

public class TUFont {
}
