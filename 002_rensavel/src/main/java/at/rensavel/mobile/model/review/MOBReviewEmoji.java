package at.rensavel.mobile.model.review;

import java.io.Serializable;

/**
 * Count of clicks on one emoji type for a company or a review. Emojis are ordered by type, so a
 * sorted set holds one entry per type.
 */
public class MOBReviewEmoji implements Serializable, Comparable<MOBReviewEmoji> {

  private static final long serialVersionUID = 3954124630297516158L;

  private int emojiType;
  private int count;

  public int getEmojiType() {
    return emojiType;
  }

  public void setEmojiType(int emojiType) {
    this.emojiType = emojiType;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public int compareTo(MOBReviewEmoji other) {
    return Integer.compare(emojiType, other.emojiType);
  }
}
