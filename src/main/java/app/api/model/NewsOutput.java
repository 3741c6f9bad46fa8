/*
 * Wraps a list of NewsItem values under the JSON key news. equals, hashCode and toString all
 * delegate straight to that list, so two outputs are equal when their lists hold equal items in
 * the same order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import java.util.Objects;

public class NewsOutput {

    @SerializedName("news")
    public List<NewsItem> news = null;

    public NewsOutput() {
    }

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public NewsOutput(List<NewsItem> news) {
        this.news = news;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NewsOutput.class != o.getClass()) {
            return false;
        }
        NewsOutput newsOutput = (NewsOutput) o;
        return Objects.equals(this.news, newsOutput.news);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(news);
    }


    /**
     * With a null list, the text is NewsOutput {news=null}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NewsOutput {");
        sb.append("news=").append(news);
        sb.append("}");
        return sb.toString();
    }
}
