/*
 * Serializable holder for a map URL and title, whose @SerializedName annotations tie the fields to
 * the JSON keys Map_url and Title for Gson.
 */
package pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Map implements Serializable {
private static final long serialVersionUID = 1L;
@SerializedName("Map_url")
String Map_url;
@SerializedName("Title")
String Title;
public String getMap_url() {
	return Map_url;
}
public void setMap_url(String map_url) {
	Map_url = map_url;
}
public String getTitle() {
	return Title;
}
public void setTitle(String title) {
	Title = title;
}
}
