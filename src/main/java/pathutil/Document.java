package pathutil;

/** A document or group that elements belong to. */
public class Document {
}
