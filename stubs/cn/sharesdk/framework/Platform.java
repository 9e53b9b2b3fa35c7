// Stand-in for ShareSDK: a share target; sharing is not available, so share() reports onError to the listener.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(getName() + " sharing is not available"));
        }
    }

    /** The content of one share; nothing reads it, since nothing is sent. */
    public static class ShareParams {
        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }

        public void setWxPath(String wxPath) {
        }

        public void setWxUserName(String wxUserName) {
        }

        public void setWxMiniProgramType(int type) {
        }
    }
}
