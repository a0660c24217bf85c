package com.aldatro.bus.sns.bean;

import com.evvenix.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news and posts (lists, search, albums), or in DetailBean one of them.
 */
public class DynamicListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** The detail api answers one item. */
    public static class DetailBean extends BaseBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    /**
     * One news item or post. media_type: 0 text, 1 images, 2 video, 3 link; type is the row style
     * (see DynamicListAdapter); user_action: -1 none, 1 liked, 0 unliked.
     */
    public static class DataBean extends BaseBean {
        public static final int MEDIA_TEXT = 0;
        public static final int MEDIA_IMAGE = 1;
        public static final int MEDIA_VIDEO = 2;

        private String id;
        private String user_id;
        private int type;
        private String title;
        private String content;
        private String status;
        private int is_top;
        private int post_count;
        private int like_count;
        private int user_action = -1;
        private long publish_time;
        private int media_type;
        private String cover_image;
        private String redirect_url;
        private List<ImgUrlsBean> img_urls;
        private VideoInfoBean video_info;

        public boolean isVideoBean() {
            return media_type == MEDIA_VIDEO;
        }

        /** No images and no video: only text. */
        public boolean isTextBean() {
            return !isVideoBean() && (img_urls == null || img_urls.isEmpty());
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getPost_count() {
            return post_count;
        }

        public void setPost_count(int post_count) {
            this.post_count = post_count;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getUser_action() {
            return user_action;
        }

        public void setUser_action(int user_action) {
            this.user_action = user_action;
        }

        public long getPublish_time() {
            return publish_time;
        }

        public int getMedia_type() {
            return media_type;
        }

        public void setMedia_type(int media_type) {
            this.media_type = media_type;
        }

        public String getCover_image() {
            return cover_image;
        }

        public void setCover_image(String cover_image) {
            this.cover_image = cover_image;
        }

        public String getRedirect_url() {
            return redirect_url;
        }

        public List<ImgUrlsBean> getImg_urls() {
            return img_urls;
        }

        public void setImg_urls(List<ImgUrlsBean> img_urls) {
            this.img_urls = img_urls;
        }

        public VideoInfoBean getVideo_info() {
            return video_info;
        }

        public static class ImgUrlsBean implements Serializable {
            private String url;

            public ImgUrlsBean(String url) {
                this.url = url;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class VideoInfoBean implements Serializable {
            private String video_url;
            private String image_url;

            public String getVideo_url() {
                return video_url;
            }

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
