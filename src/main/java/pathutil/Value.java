package pathutil;

/** A value of the property model; toString gives it in PDF object syntax. */
public abstract class Value {
}
