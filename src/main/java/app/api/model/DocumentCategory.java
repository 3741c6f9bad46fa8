/*
 * Holds one node of a category tree as exchanged through Gson JSON, where each node carries nested
 * child nodes and the documents filed under it, plus display, pricing and status attributes. Each
 * field's SerializedName fixes its JSON key, so renaming a Java field keeps the wire format but
 * changing an annotation value changes it. All fields are public, nullable and start as null, so a
 * key missing from the JSON stays null; readers must treat null as absent rather than as false,
 * zero or empty. equals, hashCode and toString cover every field, including the children list, so
 * they descend through the whole subtree.
 */
package app.api.model;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * the category model, a doc folder
 */
public class DocumentCategory {

  /**
   * Id of the category
   */

  @com.google.gson.annotations.SerializedName("id")
  public String id = null;

  /**
   * Label of the category
   */

  @com.google.gson.annotations.SerializedName("label")
  public String label = null;

  /**
   * order of the category
   */

  @com.google.gson.annotations.SerializedName("order")
  public Integer order = null;

  /**
   * child categories of the category
   */

  @com.google.gson.annotations.SerializedName("children")
  public List<DocumentCategory> children = null;

  /**
   * documents of the category
   */

  @com.google.gson.annotations.SerializedName("documents")
  public List<DocumentOutput> documents = null;

  /**
   * Icon of the category
   */

  @com.google.gson.annotations.SerializedName("icon")
  public String icon = null;

  /**
   * Id of the parent category
   */

  @com.google.gson.annotations.SerializedName("parentId")
  public String parentId = null;

  /**
   * Id of the root category
   */

  @com.google.gson.annotations.SerializedName("rootId")
  public String rootId = null;

  /**
   * Portrait image of the category
   */

  @com.google.gson.annotations.SerializedName("image")
  public String image = null;

  /**
   * Landscape image of the category
   */

  @com.google.gson.annotations.SerializedName("landscapeImage")
  public String landscapeImage = null;

  /**
   * should we use landscapeImage ?
   */

  @com.google.gson.annotations.SerializedName("useLandscape")
  public Boolean useLandscape = null;

  /**
   * type of the resource
   */

  @com.google.gson.annotations.SerializedName("typeId")
  public ResourceType typeId = null;

  /**
   * is the category enabled
   */

  @com.google.gson.annotations.SerializedName("enabled")
  public Boolean enabled = null;

  /**
   * is the resource featured
   */

  @com.google.gson.annotations.SerializedName("featured")
  public Boolean featured = null;

  /**
   * description of the category
   */

  @com.google.gson.annotations.SerializedName("desc")
  public String desc = null;

  /**
   * video of the category
   */

  @com.google.gson.annotations.SerializedName("video")
  public String video = null;

  /**
   * taxonomies of the category
   */

  @com.google.gson.annotations.SerializedName("taxonomies")
  public Set<String> taxonomies = null;

  /**
   * Translations of the resource
   */

  @com.google.gson.annotations.SerializedName("translations")
  public Map<String, Object> translations = null;

  /**
   * resource is charged
   */

  @com.google.gson.annotations.SerializedName("charged")
  public Boolean charged = null;

  /**
   * resource is paid
   */

  @com.google.gson.annotations.SerializedName("paid")
  public Boolean paid = null;

  /**
   * Id of the product
   */

  @com.google.gson.annotations.SerializedName("productId")
  public String productId = null;

  /**
   * Nested expert object under the "expert" key, left null when the key is absent; equals and
   * hashCode defer to its own methods, so those decide whether two categories with experts can
   * match.
   */
  @com.google.gson.annotations.SerializedName("expert")
  public ExpertOutput expert = null;

  /**
   * price of the resource
   */

  @com.google.gson.annotations.SerializedName("price")
  public Double price = null;

  /**
   * Nested object read from "lastInProgressDocument"; like expert, it takes part in equals,
   * hashCode and toString only through its own implementations of those methods.
   */
  @com.google.gson.annotations.SerializedName("lastInProgressDocument")
  public LastInProgressDocument lastInProgressDocument = null;

  /**
   * Placeholder image url of the resource
   */

  @com.google.gson.annotations.SerializedName("placeholderImageUrl")
  public String placeholderImageUrl = null;

  /**
   * Empty constructor; Gson can create instances through it, so the null initializers above stay
   * in force for every key the JSON leaves out.
   */
  public DocumentCategory() {
  }

  /**
   * Assigns all 25 fields straight from the arguments, without checks or copies, so the lists, set
   * and map stay shared with the caller and later changes on either side are visible through both.
   * Many neighbouring parameters share a type (String or Boolean), so swapped arguments compile
   * without error.
   */
  public DocumentCategory(String id, String label, Integer order, List<DocumentCategory> children,
      List<DocumentOutput> documents, String icon, String parentId, String rootId, String image,
      String landscapeImage, Boolean useLandscape, ResourceType typeId, Boolean enabled, Boolean featured,
      String desc, String video, Set<String> taxonomies, Map<String, Object> translations, Boolean charged,
      Boolean paid, String productId, ExpertOutput expert, Double price,
      LastInProgressDocument lastInProgressDocument, String placeholderImageUrl) {
    this.id = id;
    this.label = label;
    this.order = order;
    this.children = children;
    this.documents = documents;
    this.icon = icon;
    this.parentId = parentId;
    this.rootId = rootId;
    this.image = image;
    this.landscapeImage = landscapeImage;
    this.useLandscape = useLandscape;
    this.typeId = typeId;
    this.enabled = enabled;
    this.featured = featured;
    this.desc = desc;
    this.video = video;
    this.taxonomies = taxonomies;
    this.translations = translations;
    this.charged = charged;
    this.paid = paid;
    this.productId = productId;
    this.expert = expert;
    this.price = price;
    this.lastInProgressDocument = lastInProgressDocument;
    this.placeholderImageUrl = placeholderImageUrl;
  }

  /**
   * Two categories are equal when all 25 fields match under Objects.equals, where two nulls match
   * and null never matches a value. children is compared as a List, element by element in order,
   * each child through this same method, so both trees must have the same shape and ordering;
   * taxonomies is a Set, so its order does not matter.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class rather than instanceof, so an instance of a subclass never
    // equals a DocumentCategory and symmetry holds.
    if (o == null || DocumentCategory.class != o.getClass()) {
      return false;
    }
    DocumentCategory documentCategory = (DocumentCategory) o;
    // This field list must stay identical to the one hashed in hashCode; adding a field to one and
    // not the other would let equal objects produce different hash codes and break hash-based
    // collections.
    return Objects.equals(this.id, documentCategory.id) &&
        Objects.equals(this.label, documentCategory.label) &&
        Objects.equals(this.order, documentCategory.order) &&
        Objects.equals(this.children, documentCategory.children) &&
        Objects.equals(this.documents, documentCategory.documents) &&
        Objects.equals(this.icon, documentCategory.icon) &&
        Objects.equals(this.parentId, documentCategory.parentId) &&
        Objects.equals(this.rootId, documentCategory.rootId) &&
        Objects.equals(this.image, documentCategory.image) &&
        Objects.equals(this.landscapeImage, documentCategory.landscapeImage) &&
        Objects.equals(this.useLandscape, documentCategory.useLandscape) &&
        Objects.equals(this.typeId, documentCategory.typeId) &&
        Objects.equals(this.enabled, documentCategory.enabled) &&
        Objects.equals(this.featured, documentCategory.featured) &&
        Objects.equals(this.desc, documentCategory.desc) &&
        Objects.equals(this.video, documentCategory.video) &&
        Objects.equals(this.taxonomies, documentCategory.taxonomies) &&
        Objects.equals(this.translations, documentCategory.translations) &&
        Objects.equals(this.charged, documentCategory.charged) &&
        Objects.equals(this.paid, documentCategory.paid) &&
        Objects.equals(this.productId, documentCategory.productId) &&
        Objects.equals(this.expert, documentCategory.expert) &&
        Objects.equals(this.price, documentCategory.price) &&
        Objects.equals(this.lastInProgressDocument, documentCategory.lastInProgressDocument) &&
        Objects.equals(this.placeholderImageUrl, documentCategory.placeholderImageUrl);
  }

  /**
   * Folds the fields into result with the 31-multiplier scheme: result starts as id's hash, then
   * for each later field result = 31 * result + fieldHash, with null contributing 0. Example: id
   * null and label "a" (hash 97) give 97 after the label step, which is then multiplied by 31
   * twenty-three more times; int overflow wraps, which is expected and still deterministic.
   */
  @Override
  public int hashCode() {
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (label != null ? label.hashCode() : 0);
    result = 31 * result + (order != null ? order.hashCode() : 0);
    // List.hashCode calls hashCode on each child, so hashing walks the entire subtree; a category
    // reachable from its own children would recurse without end.
    result = 31 * result + (children != null ? children.hashCode() : 0);
    result = 31 * result + (documents != null ? documents.hashCode() : 0);
    result = 31 * result + (icon != null ? icon.hashCode() : 0);
    result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
    result = 31 * result + (rootId != null ? rootId.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (landscapeImage != null ? landscapeImage.hashCode() : 0);
    result = 31 * result + (useLandscape != null ? useLandscape.hashCode() : 0);
    result = 31 * result + (typeId != null ? typeId.hashCode() : 0);
    result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
    result = 31 * result + (featured != null ? featured.hashCode() : 0);
    result = 31 * result + (desc != null ? desc.hashCode() : 0);
    result = 31 * result + (video != null ? video.hashCode() : 0);
    result = 31 * result + (taxonomies != null ? taxonomies.hashCode() : 0);
    result = 31 * result + (translations != null ? translations.hashCode() : 0);
    result = 31 * result + (charged != null ? charged.hashCode() : 0);
    result = 31 * result + (paid != null ? paid.hashCode() : 0);
    result = 31 * result + (productId != null ? productId.hashCode() : 0);
    result = 31 * result + (expert != null ? expert.hashCode() : 0);
    // Double.hashCode follows the bit pattern, consistent with Double.equals used in equals, so
    // 0.0 and -0.0 compare unequal and hash apart while NaN equals NaN.
    result = 31 * result + (price != null ? price.hashCode() : 0);
    result = 31 * result + (lastInProgressDocument != null ? lastInProgressDocument.hashCode() : 0);
    result = 31 * result + (placeholderImageUrl != null ? placeholderImageUrl.hashCode() : 0);
    return result;
  }


  @Override
  public String toString()  {
    // StringBuilder.append(Object) writes "null" for unset fields and otherwise calls the value's
    // toString, so children and documents are printed in full, recursing into each child category;
    // large trees give long strings.
    return new StringBuilder("DocumentCategoryOutput {id=").append(id)
        .append(", label=").append(label)
        .append(", order=").append(order)
        .append(", children=").append(children)
        .append(", documents=").append(documents)
        .append(", icon=").append(icon)
        .append(", parentId=").append(parentId)
        .append(", rootId=").append(rootId)
        .append(", image=").append(image)
        .append(", landscapeImage=").append(landscapeImage)
        .append(", useLandscape=").append(useLandscape)
        .append(", typeId=").append(typeId)
        .append(", enabled=").append(enabled)
        .append(", featured=").append(featured)
        .append(", desc=").append(desc)
        .append(", video=").append(video)
        .append(", taxonomies=").append(taxonomies)
        .append(", translations=").append(translations)
        .append(", charged=").append(charged)
        .append(", paid=").append(paid)
        .append(", productId=").append(productId)
        .append(", expert=").append(expert)
        .append(", price=").append(price)
        .append(", lastInProgressDocument=").append(lastInProgressDocument)
        .append(", placeholderImageUrl=").append(placeholderImageUrl)
        .append('}').toString();
  }

}
