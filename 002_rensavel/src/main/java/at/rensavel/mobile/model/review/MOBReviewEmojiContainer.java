/*
 * Serializable holder for emojis on the company as a whole and for emoji sets keyed by an integer.
 * Jackson wraps it under the root name reviewEmojiContainer when root wrapping is on.
 */
package at.rensavel.mobile.model.review;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

@JsonRootName(value = "reviewEmojiContainer")
public class MOBReviewEmojiContainer implements Serializable {

  private static final long serialVersionUID = -8180709841223962183L;

  /**
   * TreeSet keeps the emojis in natural order, so MOBReviewEmoji must be Comparable or adding one
   * throws ClassCastException. Emojis that compare as equal collapse into one.
   */
  final SortedSet<MOBReviewEmoji> companyEmojis = new TreeSet<>();

  /**
   * Both collections are final and handed out by reference, and callers fill them through the
   * getters.
   */
  final Map<Integer, SortedSet<MOBReviewEmoji>> reviewEmojis = new HashMap<>();

  // constructors
  public MOBReviewEmojiContainer() {
    super();
  }

  public SortedSet<MOBReviewEmoji> getCompanyEmojis() {
    return companyEmojis;
  }

  public Map<Integer, SortedSet<MOBReviewEmoji>> getReviewEmojis() {
    return reviewEmojis;
  }
}
