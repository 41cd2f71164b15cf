// Stand-in for LQREmojiLibrary's IEmotionSelectedListener (com.lqr.emoji): the emoji panel's selection callback.
package com.lqr.emoji;

public interface IEmotionSelectedListener {

    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
