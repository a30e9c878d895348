/*
 * Holds one writing-correction alert parsed from JSON: the span its text covers, a highlight span,
 * a rule path in pname, and candidate transforms and replacements. createAlertFromJSON reads the
 * keys. enhanceParsing then derives a display suggestion and label, as Spanned HTML when a Context
 * is given and as plain strings when it is not. Once a replacement is chosen through
 * selectedIndex, the cursor helpers work out how committing it moves positions, and
 * shiftedAlertFromAlert rebases all four offsets. An alert can also carry other alerts, keyed by
 * id, for the premium prompt.
 */
package com.lormetia.translate.ui.grammar.client.alert;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.grammar.mediator.alert.InputLogicWordToCommit;
import com.lormetia.translatf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HtmlUtils;
import unnamed.JsonUtils;

@Keep
public class Alert {
    @NonNull
    private String point;

    @NonNull
    private int id;
    @NonNull
    private int revision;
    /**
     * isCommaCase expects end == begin + 1 for its one-space text, so end points one past the last
     * character; trimBeginEnd and the cursor helpers use it the same way.
     */
    private int begin;
    private int end;
    /**
     * Separate highlight span; createAlertFromJSON zeroes both offsets for hidden alerts, and
     * isCommaCase compares highlightEnd with begin.
     */
    private int highlightBegin;
    private int highlightEnd;
    @NonNull
    private String text, highlightText, group, title, details, examples, todo, explanation;
    @Nullable
    private List<String> transforms, replacements;

    @Nullable
    private ExtraProperties extraProperties;
    private boolean free;
    /**
     * enhanceParsing fills the Spanned pair when given a Context and the String pair when not; the
     * other pair keeps its earlier value.
     */
    private Spanned suggestion;
    private String stringSuggestion;

    private Spanned wrongWord;
    private String stringWrongWord;

    private boolean isNativeSpellcheck;

    private boolean hidden;
    private String pname;


    //More premium prompt.
    //key: alert id, value: alert.
    public Map<Integer, Alert> morePremiumAlertMap;

    public boolean canBeAddedToDictionary() {
        return ExtraProperties.isAddToDict(extraProperties);
    }

    /**
     * True only for a comma inserted at a lone space: text is one space, the single replacement is
     * ", ", group is Punctuation, highlightText is non-empty, and the space starts where the
     * highlight ends, e.g. highlightEnd 7, begin 7, end 8.
     */
    public boolean isCommaCase() {
        try {
            if (this.text.equals(" ")
                    && this.replacements.size() == 1
                    && this.replacements.get(0).equals(", ")
                    && this.group.equals("Punctuation")
                    && !this.highlightText.isEmpty()) {
                if (begin == highlightEnd && end == begin + 1) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Flags read from the extra_properties object; a null object leaves every flag false and
     * priority 0, and missing keys read as false or 0.
     */
    public static class ExtraProperties {
        public boolean didYouMean;
        public boolean showTitle;
        public boolean enhancement;
        public int priority;
        public boolean addToDict;

        public ExtraProperties(JSONObject pExtraProperties) {
            if (pExtraProperties != null) {
                didYouMean = pExtraProperties.optBoolean("did_you_mean");
                showTitle = pExtraProperties.optBoolean("show_title");
                enhancement = pExtraProperties.optBoolean("enhancement");
                priority = pExtraProperties.optInt("priority");
                addToDict = pExtraProperties.optBoolean("add_to_dict");
            }
        }

        public static boolean isAddToDict(ExtraProperties p) {
            return p.addToDict;
        }
    }
    public Alert() {
    }

    public Alert(int begin, int highlightBegin, int end, int highlightEnd) {
        this.begin = begin;
        this.highlightBegin = highlightBegin;
        this.end = end;
        this.highlightEnd = highlightEnd;
    }

    public Alert(boolean free, boolean hidden, int begin, int highlightBegin, int end, int highlightEnd) {
        this.free = free;
        this.hidden = hidden;
        this.begin = begin;
        this.highlightBegin = highlightBegin;
        this.end = end;
        this.highlightEnd = highlightEnd;
    }

    /**
     * One-replacement alert with that replacement selected, so getTextToCommit returns it and
     * calculateCommittedTextDelta compares its length with text.
     */
    public Alert(boolean free, boolean hidden, int begin, int highlightBegin, int end, int highlightEnd, String replacement, String text) {
        this.free = free;
        this.hidden = hidden;
        this.begin = begin;
        this.highlightBegin = highlightBegin;
        this.end = end;
        this.highlightEnd = highlightEnd;
        this.replacements = new ArrayList<>();
        this.replacements.add(replacement);
        this.selectedIndex = 0;
        this.text = text;
    }

    public Alert(String pTestHelpWrongWordText) {
        this.wrongWord = new SpannableString(pTestHelpWrongWordText);
    }



    /**
     * create an alert object from the JSONObject data
     */
    public static Alert createAlertFromJSON(JSONObject obj) throws JSONException {
        // id, rev, begin, end, both highlight offsets, text, highlightText, group and pname use
        // getInt or getString, so a missing one throws JSONException; optString keys fall back to
        // "". It does not call enhanceParsing, so the display fields stay null until a caller
        // does.
        Alert a = new Alert();
        a.id = obj.getInt(idStr);
        a.revision = obj.getInt(revStr);
        a.begin = obj.getInt(beginStr);
        a.end = obj.getInt(endStr);
        a.highlightBegin = obj.getInt(highlightBeginStr);
        a.highlightEnd = obj.getInt(highlightEndStr);
        a.text = obj.getString(textStr);
        a.highlightText = obj.getString(highlightTextStr);
        a.group = obj.getString(groupStr);
        a.pname = obj.getString(pnameStr);
        a.point = obj.optString(pointStr);
        a.title = obj.optString(titleStr);
        a.details = obj.optString(detailsStr);
        a.examples = obj.optString(examplesStr);
        a.todo = obj.optString(todoStr);
        a.explanation = obj.optString(explanationStr);
        a.transforms = JsonUtils.getStringList(obj, transformsStr);
        a.replacements = JsonUtils.getStringList(obj, replacementsStr);
        //default free to true
        a.free = obj.optBoolean(freeStr, true);
        // extraProperties is never null after parsing: an absent object yields a holder with
        // default flags.
        a.extraProperties = new ExtraProperties(obj.optJSONObject(extraPropertiesStr));

        // Only the presence of the hidden key matters, not its value; end keeps its parsed value
        // while the other three offsets become 0.
        if (obj.has(hiddenStr)) {
            a.setHidden(true);
            a.begin = 0; a.highlightBegin = 0; a.highlightEnd = 0;
        }
        return a;
    }

    public static Alert fromJSON(JSONObject obj) throws JSONException {
        return createAlertFromJSON(obj);
    }

    /**
     * FOR TESTING ONLY.
     * Use this to set default for non standard fields that are absent in json.
     * DO NOT DO THIS IN PROD.
     *
     */
    public static Alert fromJSONONLYUSEFORTESTING(JSONObject obj) throws JSONException {
        // Every key is optional here, so absent ints become 0 and absent strings "". Unlike
        // createAlertFromJSON it ignores the hidden key and runs enhanceParsing with a null
        // Context, which fills the String display fields.
        Alert a = new Alert();
        a.point = obj.optString(pointStr);
        a.id = obj.optInt(idStr);
        a.revision = obj.optInt(revStr);
        a.begin = obj.optInt(beginStr);
        a.end = obj.optInt(endStr);
        a.highlightBegin = obj.optInt(highlightBeginStr);
        a.highlightEnd = obj.optInt(highlightEndStr);
        a.text = obj.optString(textStr);
        a.highlightText = obj.optString(highlightTextStr);
        a.group = obj.optString(groupStr);
        a.title = obj.optString(titleStr);
        a.details = obj.optString(detailsStr);
        a.examples = obj.optString(examplesStr);
        a.todo = obj.optString(todoStr);
        a.explanation = obj.optString(explanationStr);
        a.transforms = JsonUtils.getStringList(obj, transformsStr);
        a.replacements = JsonUtils.getStringList(obj, replacementsStr);
        //default free to true
        a.free = obj.optBoolean(freeStr, true);
        a.extraProperties = new ExtraProperties(obj.optJSONObject(extraPropertiesStr));
        a.pname = obj.optString(pnameStr);
        enhanceParsing(null, a);
        return a;
    }

    public static Alert enhanceParsing(
            @Nullable Context context,
            @NonNull Alert alert) {
        if (alert.isHidden()) {
            return alert;
        }
        //handle unknown words
        if (alert.isTransformlessAlert()
                && alert.isReplacementlessAlert()) {
            if (alert.pname.equals("Spelling/Unknown/General")) {
                if (context == null) {
                    alert.stringSuggestion = alert.getText(); //unknown word
                    alert.stringWrongWord = "UNKNOWN WORD";
                } else {
                    alert.suggestion = HtmlUtils.fromHtml(String.format(Alert.HTML_FORMAT_FOR_UNKNOWN_WORD_TEXT, alert.getText())); //unknown word
                    alert.wrongWord = HtmlUtils.fromHtml(context.getString(R.string.unknown_word));
                }
            }
            return alert;
        }
        // An alert with replacements but no transforms gets null here and is returned unchanged.
        String suggestionTxt = getSuggestionText(alert, context);
        if (suggestionTxt == null) {
            //no valid suggestion text, leave the alert unchanged
            return alert;
        }
        if (context == null) {
            // deal with a text type suggestion
            alert.stringSuggestion = suggestionTxt;
            if (alert.isMisSpelled()) {
                alert.stringWrongWord = "CHECK SPELLING";
            } else if (alert.isAccidentallyConfused()) {
                alert.stringWrongWord = "CHECK WORD USAGE";
            } else {
                alert.stringWrongWord = (alert.getTodo());
            }
        } else {
            // deal with a html type suggestion.
            alert.suggestion = HtmlUtils.fromHtml(suggestionTxt);
            if (alert.isMisSpelled()) {
                alert.wrongWord = HtmlUtils.fromHtml(context.getString(R.string.check_spelling));
            } else if (alert.isAccidentallyConfused()) {
                alert.wrongWord = HtmlUtils.fromHtml(context.getString(R.string.check_word_usage));
            } else {
                alert.wrongWord = (HtmlUtils.fromHtml(alert.getTodo().toUpperCase()));
            }
        }
        return alert;
    }

    /**
     * Turns the first transform into display HTML by its span classes. With both ins and del,
     * replacement 0 is shown whole in green. With only ins, the exact opening tag "<span
     * class='gr_grammar_ins'>" becomes green bold and every "</span>" closes it, so "<span
     * class='gr_grammar_ins'>the</span>" becomes "<font
     * color=\"#15C39A\"><bold>the</bold></font>". With only del, the same is done in red strike.
     * With neither, the result is null.
     */
    public static String getSuggestionText(Alert alert, Context ctx) {
        String transformProp, suggestionTxt;
        String rep = alert.getReplacement(0);
        try {
            if (alert.isTransformlessAlert()) {
                return null;
            }
            // Transforms is non-empty here; only a string index error is caught below.
            transformProp = alert.getTransforms().get(0);
            if (transformProp.contains(
                    "gr_grammar_ins") && transformProp.contains("gr_grammar_del")) {
                suggestionTxt = String.format(HTML_FORMAT_FOR_REPLACEMENT_TEXT, rep);
            } else if (transformProp.contains("gr_grammar_ins")) {
                suggestionTxt = (
                        transformProp
                                .replace("<span class='gr_grammar_ins'>",
                                        "<font color=\"" + "#15C39A" + "\"><bold>")
                                .replace("</span>", "</bold></font>"));
            } else if (transformProp.contains("gr_grammar_del")) {
                suggestionTxt = (
                        transformProp
                                .replace("<span class='gr_grammar_del'>",
                                        "<font color=\"#F7565E\"><strike>")
                                .replace("</span>", "</strike></font>"));
            } else {
                suggestionTxt = null;
            }
        } catch (StringIndexOutOfBoundsException ie) {
            suggestionTxt = null;
        }
        return suggestionTxt;
    }

    /**
     *This function creates a new alert from an alert and a shift.
     * @param a original alert
     * @param shift offset added to all positions of the alert
     * @return shifted alert
     */
    public static Alert shiftedAlertFromAlert(Alert a, int shift){
        //create shifted alert from old alert
        Alert s = new Alert();
        // Only the four offsets are shifted, e.g. begin 10, end 16 with shift -3 gives 7 and 13;
        // the lists, extraProperties and Spanned values are shared with the source by reference.
        s.id =  a.id;
        s.point = a.point;
        s.selectedIndex = a.selectedIndex;
        s.revision = a.revision;
        s.begin = a.getBegin() + shift;
        s.end = a.getEnd() + shift;
        s.highlightBegin = a.highlightBegin + shift;
        s.highlightEnd = a.highlightEnd + shift;
        s.text = a.text;
        s.highlightText = a.highlightText;
        s.group = a.group;
        s.title = a.title;
        s.todo = a.todo;
        s.details = a.details;
        s.examples = a.examples;
        s.explanation = a.explanation;
        s.transforms = a.transforms;
        s.replacements = a.replacements;
        s.free = a.free;
        s.extraProperties = a.extraProperties;
        s.pname = a.pname;
        s.suggestion = a.suggestion;
        s.wrongWord = a.wrongWord;
        s.stringSuggestion = a.stringSuggestion;
        s.stringWrongWord = a.stringWrongWord;
        s.hidden = a.hidden;
        // The map is copied so adds or clears on one alert leave the other's map alone, though the
        // Alert values in it are shared.
        s.morePremiumAlertMap = a.morePremiumAlertMap == null? null: new HashMap<>(a.morePremiumAlertMap);
        return s;
    }

    /**
     * Delta to add to a cursor once the chosen replacement is committed. Example: text "colour" at
     * 10..16 replaced by "color" gives a committed delta of -1. Cursor 12 classifies as 1, so the
     * delta is 16 - 1 - 12 = 3 and the cursor lands on 15. Cursor 20 gets -1, and cursor 10 gets
     * 0.
     */
    public int calculateCursorMovementDelta(int cursorPositionInOriginal) {
        // This is the delta to the desired cursor position (i.e. delta + cursorPositionInOriginal).
        int delta = 0;
        int position = calculateCommitTextCursorPosition(cursorPositionInOriginal);
        if (position == 1) { //Between begin and end.
            delta = (getEnd() + calculateCommittedTextDelta() - cursorPositionInOriginal); //Move to one after end.
        } else if (position > 1) { //After end.
            delta = calculateCommittedTextDelta();
        }
        return delta;
    }

    /**
     * Gives 0 or a negative distance at or before begin, 1 strictly inside, and cursor - end + 1
     * at or after end. That is also 1 exactly at end, so calculateCursorMovementDelta treats end
     * like inside.
     */
    public int calculateCommitTextCursorPosition(int cursorPositionInOriginal) {
        int cursorTo = 0;

        if (cursorPositionInOriginal <= getBegin()) {
            cursorTo = cursorPositionInOriginal - getBegin();
        } else if (cursorPositionInOriginal >= getEnd()) {
            cursorTo = cursorPositionInOriginal - getEnd() + 1;
        } else {
            cursorTo = 1;
        }

        return cursorTo;
    }

    /**
     * Positive when the chosen replacement is longer than text, negative when shorter;
     * replacements must hold selectedIndex.
     */
    public int calculateCommittedTextDelta() {
        return getTextToCommit().length() - getText().length();
    }

    /**
     * trim the begin or the end index is space
     *
     * @return - <pre>trimBegin: alert id begin index
     * trimEnd: alert id end index</pre>
     */
    public Pair<Integer, Integer> trimBeginEnd() {

        // Moves begin forward past leading spaces and end back past trailing ones, counting only '
        // '. Example: " ab " at 10..14 gives (11, 13). Null or empty text gives (begin, end), and
        // an all-space "  " at 10..12 is counted from both sides, giving (12, 10).
        int trimBegin = 0, trimEnd = 0;
        if (text != null && text.length() > 0) {
            while (text.charAt(trimBegin) == ' ') {
                trimBegin++;
                if (trimBegin > text.length() - 1) {
                    break;
                }
            }
            // The i-- in the condition tests one index and then steps down, so the i < 0 check
            // ends the scan right after index 0 is counted.
            for (int i = text.length() - 1; text.charAt(i--) == ' '; ) {
                trimEnd++;
                if (i < 0) {
                    break;
                }
            }
        }
        return new Pair<>(begin + trimBegin, end - trimEnd);
    }

    public Spanned getSuggestion() {
        return suggestion;
    }

    public boolean isNativeSpellcheck() {
        return isNativeSpellcheck;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Spanned getWrongWord() {
        return wrongWord;
    }

    public String getStringSuggestion() {
        return stringSuggestion;
    }

    public String getStringWrongWord() {
        return stringWrongWord;
    }

    /**
     * Prefix match, so any pname under Spelling/Misspelled/General counts, while
     * isAccidentallyConfused needs an exact match.
     */
    public boolean isMisSpelled() {
        return pname.startsWith("Spelling/Misspelled/General");
    }

    public boolean isAccidentallyConfused() {
        return pname.equals("Spelling/AccidentallyConfused/General");
    }

    public boolean isFree() {
        return free;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getExamples() {
        return examples;
    }

    public String getTodo() {
        return todo;
    }

    public String getExplanation() {
        return explanation;
    }

    /**
     * Symmetric and edge-inclusive: true when either span contains the other, so [2, 8] with [3,
     * 5] is true and [2, 5] with [4, 9] is false. Passing the same instance throws
     * IllegalArgumentException.
     */
    public boolean encompasses(Alert alert) {
        if (this == alert) {
            throw new IllegalArgumentException(
                    "Checking if alert encompasses self. Probably not a good idea!");
        }
        return (begin <= alert.getBegin() && end >= alert.getEnd())
                || (alert.getBegin() <= begin && alert.getEnd() >= end);
    }

    public int getId() {
        return id;
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public int getHighlightBegin() {
        return highlightBegin;
    }

    public int getHighlightEnd() {
        return highlightEnd;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getGroup() {
        return group;
    }

    public String getPname() {
        return pname;
    }

    @Nullable
    public List<String> getTransforms() {
        return transforms;
    }

    /**
     * An index past the end gives null rather than an exception; replacements must be non-null.
     */
    public String getReplacement(int index) {
        if (index < replacements.size()) {
            return replacements.get(index);
        }
        return null;
    }

    @NonNull
    public List<String> getReplacements() {
        return replacements;
    }

    public int getRevision() {
        return revision;
    }

    public boolean isReplacementlessAlert() {
        return replacements == null || replacements.size() == 0;
    }

    public boolean isTransformlessAlert() {
        return transforms == null || transforms.size() == 0;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setPnameForTestOnly(String pname) {
        this.pname = pname;
    }

    /**
     * Case-insensitive match of point against two values; after either JSON factory, point is ""
     * rather than null when the key is missing.
     */
    public boolean isPrepOrQuestionMarkCase() {
        return point.equalsIgnoreCase("WrongWithVerb") || point.equalsIgnoreCase(
                "NoQuestionMark");
    }

    @Override
    public String toString() {
        return "begin: " + begin + " end: " + end + " " + (replacements != null
                && replacements.size() > 0 ? replacements : "<no replacement>");
    }

    /**
     * A html format for displaying replacementText on suggestion box
     */
    private static final String HTML_FORMAT_FOR_REPLACEMENT_TEXT =
            "<font color=\"#15C39A\">%s</font>";

    /**
     * A html format for displaying an unknown word on suggestion box
     */
    private static final String HTML_FORMAT_FOR_UNKNOWN_WORD_TEXT =
            "<font color=\"000000\">%s</font>";

    /**
     * A html format for displaying replacementText on suggestion box, dark theme
     */
    private static final String HTML_FORMAT_FOR_REPLACEMENT_TEXT_DARK_THEME =
            "<font color=\"" + "#25DAB4" + "\">%s</font>";

    /**
     * A html format for displaying an unknown word on suggestion box, dark theme
     */
    private static final String HTML_FORMAT_FOR_UNKNOWN_WORD_TEXT_DARK_THEME =
            "<font color=\"FFFFFF\">%s</font>";

    @Nullable
    public ExtraProperties getExtraProperties() {
        return extraProperties;
    }

    private static final String TAG = Alert.class.getSimpleName();
    /**
     * Index into replacements read by getTextToCommit; starts at 0 and is copied by
     * shiftedAlertFromAlert. setSelectedIndex accepts any value, and the index is only used when
     * the list is read.
     */
    private int selectedIndex = 0;

    //More premium prompt.
    public boolean hasMorePremiumAlert(){
       // An allocated but cleared map counts as holding none.
       return  morePremiumAlertMap != null && morePremiumAlertMap.size() > 0;
    }

    /**
     * The map is created on the first add; an alert whose id is already present replaces the
     * earlier entry.
     */
    public void addPremiumPromptAlert(Alert pMorePremiumPromptAlert){
        if(morePremiumAlertMap == null){
            morePremiumAlertMap = new HashMap<>();
        }
        morePremiumAlertMap.put(pMorePremiumPromptAlert.getId() ,pMorePremiumPromptAlert);
    }

    /**
     * Empties the map but keeps the instance, so later adds reuse it.
     */
    public void removeAllPremiumPromptAlert(){
        if(morePremiumAlertMap != null){
            morePremiumAlertMap.clear();
        }
    }

    public String getTextToCommit() {
        return getReplacements().get(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public InputLogicWordToCommit.WordCommitType getWordToCommitType() {
        return InputLogicWordToCommit.WordCommitType.ALERT;
    }

    /**
     * JSON key names read by both factories; rev fills revision and extra_properties feeds
     * ExtraProperties.
     */
    public static final String
            pointStr = "point", idStr = "id", revStr = "rev", beginStr = "begin", endStr = "end",
            highlightBeginStr = "highlightBegin", highlightEndStr = "highlightEnd",
            textStr = "text", highlightTextStr = "highlightText", groupStr = "group", titleStr = "title",
            detailsStr = "details", examplesStr = "examples", todoStr = "todo", explanationStr = "explanation",
            transformsStr = "transforms", replacementsStr = "replacements", freeStr = "free", extraPropertiesStr = "extra_properties",
            hiddenStr = "hidden", pnameStr = "pname";
}
