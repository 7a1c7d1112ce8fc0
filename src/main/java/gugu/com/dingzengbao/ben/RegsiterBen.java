package gugu.com.dingzengbao.ben;

import java.util.List;

/**
 * Avatar lookup by phone on the login screen (faceid 008). img is null when there is none; only img[0] is read.
 */
public class RegsiterBen {

    private List<ImgBean> img;

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    public static class ImgBean {

        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
