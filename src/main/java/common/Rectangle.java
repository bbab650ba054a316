package common;

/** A rectangle by its lower-left and upper-right corners. */
public final class Rectangle {
    public final float left;
    public final float bottom;
    public final float right;
    public final float top;

    public Rectangle(float left, float bottom, float right, float top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public Rectangle(Rectangle rectangle) {
        this(rectangle.left, rectangle.bottom, rectangle.right, rectangle.top);
    }
}
