package sydelia.me.library.bean;

/**
 * What a shared-element transition knows of the view it starts from: the image shown in it and
 * where it was on the screen.
 */
public class InfoBean {

    private String imgUrl;
    private int left;
    private int top;
    private int width;
    private int height;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The start view's place on the screen, in px.
     */
    public void setBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
