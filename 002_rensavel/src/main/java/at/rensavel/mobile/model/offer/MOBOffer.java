package at.rensavel.mobile.model.offer;

import at.rensavel.mobile.model.MOBImage;
import at.rensavel.mobile.model.MOBLink;

public class MOBOffer {
  private Long id;
  private String title;
  private String text;
  private String description;
  private MOBLink link;
  private MOBImage image;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public MOBLink getLink() {
    return link;
  }

  public void setLink(MOBLink link) {
    this.link = link;
  }

  public MOBImage getImage() {
    return image;
  }

  public void setImage(MOBImage image) {
    this.image = image;
  }
}
