/*
 * Holds the content of a chat attachment as strings bound by Jackson, and derives display values
 * from them. The body, buttons and images fields hold JSON arrays wrapped in quotes with escaped
 * inner quotes; each is unwrapped by the same three regex replacements and then parsed into a
 * list. The duration string, in a "PT1H2M3S" style, is split into hours, minutes and seconds and
 * formatted as a clock string. Other helpers cut map coordinates, decoded URLs and photo sizes out
 * of text or URLs. The JSON and URL helpers return null or "" when input is missing or fails to
 * parse, while the duration and coordinate parsers throw on malformed text.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unknown JSON keys are skipped, so extra fields from the server do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttachmentContent implements Serializable {
    @JsonProperty("title")
    String title;
    @JsonProperty("subtitle")
    String subTitle;
    @JsonProperty("text")
    String text;
    /**
     * Raw JSON array text, read by getUrlPlace, which uses only the first item's url.
     */
    @JsonProperty("images")
    String images;
    /**
     * Raw JSON array text, read by getLocationPlace, which uses only the first item's value.
     */
    @JsonProperty("buttons")
    String buttons;
    String version;
    /**
     * Raw JSON array text that getBodyObject turns into a list of LocationImage.
     */
    String body;
    /**
     * Read by getHour, getMin and getSecond, which expect digits between "PT" and the H, M and S
     * markers; a null value makes them throw NullPointerException.
     */
    @JsonProperty("duration")
    String duration;
    @JsonProperty("media")
    String media;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String mtext) {
        this.text = mtext;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns null when body is null or the text does not parse, because every exception is caught
     * and discarded.
     */
    public List<LocationImage> getBodyObject() {
        try {
            TypeReference< List<LocationImage> > typeRef = new TypeReference< List<LocationImage> >() {};
            ObjectMapper mapper = new ObjectMapper();
            // Unwrap quoted JSON arrays and unescape the inner quotes
            String json = body.replaceAll("\"\\[", "\\[")
                    .replaceAll("\\]\"", "\\]")
                    .replaceAll("\\\\\"", "\"")
            ;

            // Example: the body text "[{\"a\":\"1\"}]" wrapped in quotes becomes [{"a":"1"}],
            // which then parses as a one-item list.
            return mapper.readValue(json, typeRef);
        } catch (Exception e) {
        }
        return null;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    /**
     * Takes the text before the last H and drops "PT": "PT1H30M5S" gives "PT1", then 1. Without an
     * H the result is 0.
     */
    public int getHour() {
        if(duration.toUpperCase().contains("H")) {
            int position = duration.toUpperCase().lastIndexOf('H');
            return Integer.parseInt(duration.toUpperCase().substring(0, position).replace("PT", ""));
        }
        else return 0;
    }

    /**
     * With both H and M the slice runs from the H up to the M: for "PT1H30M5S" that is "H30",
     * which gives 30. With only M, "PT45M10S" gives "PT45", which gives 45. Without an M the
     * result is 0.
     */
    public int getMin() {
        if(duration.toUpperCase().contains("H") && duration.toUpperCase().contains("M")) {
            int positionH = duration.toUpperCase().lastIndexOf('H');
            int positionM = duration.toUpperCase().lastIndexOf('M');
            String stringMin = duration.substring(positionH, positionM);
            return Integer.parseInt(stringMin.replace("H",""));
        }else if(duration.toUpperCase().contains("M")) {
            int positionM = duration.toUpperCase().lastIndexOf('M');
            String stringMin = duration.substring(0, positionM);
            return Integer.parseInt(stringMin.replace("PT",""));

        }else
            return 0;
    }

    /**
     * Takes the text after the last M, or else after the last H, and strips the markers. The
     * leading "0" turns an empty remainder into 0, so "PT2M" gives 0 and "PT1H20S" gives 20. With
     * neither marker, "PT40S" gives 40.
     */
    public int getSecond(){
        if(duration.toUpperCase().contains("M")) {
            int positionM = duration.toUpperCase().lastIndexOf('M');
            String stringSecond =  duration.substring(positionM, duration.length());
            return Integer.parseInt("0" + stringSecond.replace("M", "").replaceAll("S", ""));

        }else if(duration.toUpperCase().contains("H")) {
            int positionH = duration.toUpperCase().lastIndexOf('H');
            String stringMin = duration.substring(positionH, duration.length());
            return Integer.parseInt("0" + stringMin.replace("H", "").replaceAll("S", ""));

        }else{
            return Integer.parseInt(duration.toUpperCase().replace("PT","").replace("S",""));
        }
    }

    /**
     * Pads to two digits: 7 becomes "07" and 12 stays "12".
     */
    private String convertTime(int time){
        String result = "";
        if(time < 10)
            result = "0" + time;
        else
            result = String.valueOf(time);
        return result;
    }

    /**
     * The hour part is left out when it is zero: 1h 2m 3s gives "01:02:03", and 0h 5m 9s gives
     * "05:09".
     */
    public String getDurationAudio() {
        String countTime = (getHour() == 0)? "" : (convertTime(getHour()) + ":");
        countTime += convertTime(getMin()) + ":" + convertTime(getSecond());
        return countTime;
    }

    /**
     * Splits on the literal "pos." and needs exactly two pieces, so text with no marker or with
     * two markers returns null. "pos.35.6_139.7" gives [35.6, 139.7]. A second piece without an
     * underscore throws ArrayIndexOutOfBoundsException.
     */
    public double[] getLocationMap(String text){
        String[] strings = text.split("pos\\.");
        if(strings.length == 2){
            String[] positions = strings[1].split("_");
            return new double[]{Double.parseDouble(positions[0]), Double.parseDouble(positions[1])};
        }
        return null;
    }

    /**
     * Returns null when buttons is empty, the list is empty, parsing throws IOException, or the
     * pattern finds no match. A number that does not parse is not caught.
     */
    public double[] getLocationPlace(){
        if(!TextUtils.isEmpty(buttons)){
            try {
                TypeReference<List< ButtonItem >> typeRef = new TypeReference<List<ButtonItem>>() {};
                ObjectMapper mapper = new ObjectMapper();
                String json = buttons.replaceAll("\"\\[", "\\[")
                        .replaceAll("\\]\"", "\\]")
                        .replaceAll("\\\\\"", "\"");

                List<ButtonItem> textList = mapper.readValue(json, typeRef);
                if(textList.isEmpty())
                    return null;
                // The unescaped "." after "pos" matches any character, and at least two
                // underscores must follow. For "go pos.35.6_139.7_z", groups 2 and 3 are 35.6 and
                // 139.7.
                Pattern p = Pattern.compile("(.*?)pos.(.*?)_(.*?)_(.*?)");
                Matcher m = p.matcher(textList.get(0).getValue());
                if (m.find()){
                    return new double[]{Double.parseDouble(m.group(2)),Double.parseDouble(m.group(3))};
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public String getUrlDecode(String src){
        if(TextUtils.isEmpty(src))
            return "";
        try {
            int positionIndex = src.indexOf("url=");
            if(positionIndex == -1)
                return "";
            return URLDecoder.decode(src.substring(positionIndex), "UTF-8").replace("url=","");
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    /**
     * Takes the first image's url, cuts it at "url=" when present, decodes it as UTF-8 and removes
     * the marker. An empty field, an empty list or a parse failure gives "".
     */
    public String getUrlPlace(){
        if(!TextUtils.isEmpty(images)){
            try {
                TypeReference<List< ImageItem >> typeRef = new TypeReference<List<ImageItem>>() {};
                ObjectMapper mapper = new ObjectMapper();
                String json = images.replaceAll("\"\\[", "\\[")
                        .replaceAll("\\]\"", "\\]")
                        .replaceAll("\\\\\"", "\"");

                List<ImageItem> textList = mapper.readValue(json, typeRef);
                if(textList.isEmpty())
                    return "";

                String src = textList.get(0).getUrl();
                int positionIndex = src.indexOf("url=");
                if(positionIndex != -1){
                    src = src.substring(positionIndex);
                }
                return URLDecoder.decode(src, "UTF-8").replace("url=","");
            } catch (IOException e) {
            }
        }
        return "";
    }


    /**
     * Reads the mapSize value up to the next "&" from the decoded place URL and splits it on
     * commas: "...mapSize=300,200&zoom=15" gives ["300","200"]. A missing key, or mapSize as the
     * last parameter, gives null.
     */
    public String[] getScalePhotoPlace(){
        String src = getUrlPlace();
        int positionIndex = src.indexOf("mapSize=");
        if(positionIndex == -1)
            return null;
        else{
            src = src.substring(positionIndex, src.length()).replace("mapSize=","");
            positionIndex = src.indexOf("&");
            if(positionIndex == -1)
                return null;
            src = src.substring(0, positionIndex);
            return src.split(",");
        }
    }

    /**
     * Same cut as getScalePhotoPlace, but for the case-sensitive key "size=" and split on "x":
     * "img?size=640x480&q=1" gives ["640","480"]. A missing "&" after the value gives null.
     */
    public String[] getScalePhoto(String src){
        if(TextUtils.isEmpty(src))
            return null;
        int positionIndex = src.indexOf("size=");
        if(positionIndex == -1)
            return null;
        else{
            src = src.substring(positionIndex, src.length()).replace("size=","");

            positionIndex = src.indexOf("&");
            if(positionIndex == -1)
                return null;

            src = src.substring(0, positionIndex);
            return src.split("x");
        }
    }

    @Override
    public String toString() {
        return "MSTAttachmentResContent[" +
                "title=" + title +
                ", subTitle=" + subTitle +
                ", text=" + text +
                ", images=" + images +
                ", buttons=" + buttons +
                ", version=" + version +
                ", body=" + body +
                ", duration=" + duration +
                ", media=" + media +
                "]";
    }
}
