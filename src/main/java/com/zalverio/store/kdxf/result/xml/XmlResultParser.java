/*
 * Turns an evaluation XML string into a Result in one forward pass of an XmlPullParser. parse
 * stops at whichever comes first: a FinalResult element, which is returned with only ret and
 * total_score, or an xml_result element, which is handed to parseResult on the same parser.
 * parseResult builds the Result, its Sentence list and each Sentence's Word list as it meets start
 * tags, and attaches a word or sentence only at its end tag. Missing or non-numeric attributes
 * read as 0 through getInt and getFloat instead of failing.
 */
package com.zalverio.store.kdxf.result.xml;

import android.text.TextUtils;
import android.util.Xml;

import com.zalverio.store.kdxf.result.FinalResult;
import com.zalverio.store.kdxf.result.Result;
import com.zalverio.store.kdxf.result.entity.Sentence;
import com.zalverio.store.kdxf.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * 解析讯飞口语评测返回的 xml：
 * &lt;FinalResult&gt; 只带总分；&lt;xml_result&gt; 为详细结果(题型节点、句子、单词)。
 */
public class XmlResultParser {

    /**
     * @return 解析出的结果，xml 为空或格式不对时返回 null
     */
    public Result parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            pullParser.setInput(new StringReader(xml));
            // Stays null until a FinalResult start tag appears, so ret and total_score tags
            // outside it are ignored.
            FinalResult finalResult = null;
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = pullParser.getName();
                    if ("FinalResult".equals(name)) {
                        finalResult = new FinalResult();
                    } else if (finalResult != null && "ret".equals(name)) {
                        finalResult.ret = getInt(pullParser, "value");
                    } else if (finalResult != null && "total_score".equals(name)) {
                        finalResult.total_score = getFloat(pullParser, "value");
                    } else if ("xml_result".equals(name)) {
                        // The parser is still on the xml_result start tag, and parseResult's loop
                        // passes over it because no branch matches that name.
                        return parseResult(pullParser);
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    if ("FinalResult".equals(pullParser.getName())) {
                        // Returning a FinalResult from a method typed Result relies on FinalResult
                        // being a subclass of Result; at its end tag the object is complete.
                        return finalResult;
                    }
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 详细结果：第一层 read_xxx 节点(rec_paper 下的那一个)给出题型与总分，其下是句子和单词
     */
    private Result parseResult(XmlPullParser pullParser) throws XmlPullParserException, IOException {
        // Created by the first read_ element, so sentence tags that come before any read_ element
        // are skipped.
        Result result = null;
        // 外层 read_xxx 节点只在 rec_paper 之前出现一次(整体信息)，rec_paper 里的同名节点才带句子
        boolean inRecPaper = false;
        Sentence sentence = null;
        Word word = null;
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                String name = pullParser.getName();
                if ("rec_paper".equals(name)) {
                    inRecPaper = true;
                } else if (name.startsWith("read_")) {
                    if (result == null) {
                        result = new Result();
                        result.category = name;
                        // The language comes from the lan attribute when it is present; otherwise
                        // read_syllable maps to cn and every other read_ name to en.
                        result.language = pullParser.getAttributeValue(null, "lan");
                        if (result.language == null) {
                            result.language = name.equals("read_syllable") ? "cn" : "en";
                        }
                        result.sentences = new ArrayList<>();
                    }
                    // The first read_ element fills the totals. Later ones outside rec_paper are
                    // skipped once content is set, but every read_ inside rec_paper overwrites
                    // them, so for read_sentence the values inside rec_paper replace the outer
                    // summary.
                    if (inRecPaper || result.content == null) {
                        result.beg_pos = getInt(pullParser, "beg_pos");
                        result.end_pos = getInt(pullParser, "end_pos");
                        result.content = pullParser.getAttributeValue(null, "content");
                        result.total_score = getFloat(pullParser, "total_score");
                        result.time_len = getInt(pullParser, "time_len");
                        result.except_info = pullParser.getAttributeValue(null, "except_info");
                        result.is_rejected = "true".equals(pullParser.getAttributeValue(null, "is_rejected"));
                    }
                } else if ("sentence".equals(name) && result != null) {
                    sentence = new Sentence();
                    // The index equals the number of sentences already closed, so the first
                    // sentence gets 0, the second 1, and so on.
                    sentence.index = result.sentences.size();
                    sentence.beg_pos = getInt(pullParser, "beg_pos");
                    sentence.end_pos = getInt(pullParser, "end_pos");
                    sentence.time_len = getInt(pullParser, "time_len");
                    sentence.content = pullParser.getAttributeValue(null, "content");
                    sentence.word_count = getInt(pullParser, "word_count");
                    sentence.total_score = getFloat(pullParser, "total_score");
                    sentence.words = new ArrayList<>();
                } else if ("word".equals(name) && sentence != null) {
                    word = new Word();
                    // Position within the sentence, counted the same way as sentence.index;
                    // global_index is taken from the attribute instead.
                    word.index = sentence.words.size();
                    word.global_index = getInt(pullParser, "global_index");
                    word.beg_pos = getInt(pullParser, "beg_pos");
                    word.end_pos = getInt(pullParser, "end_pos");
                    word.time_len = getInt(pullParser, "time_len");
                    word.total_score = getFloat(pullParser, "total_score");
                    word.symbol = pullParser.getAttributeValue(null, "symbol");
                    word.dp_message = getInt(pullParser, "dp_message");
                    word.content = pullParser.getAttributeValue(null, "content");
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                String name = pullParser.getName();
                // A word or sentence is attached only when its end tag arrives, so the lists hold
                // only elements whose end tag was reached.
                if ("word".equals(name) && word != null && sentence != null) {
                    sentence.words.add(word);
                    word = null;
                } else if ("sentence".equals(name) && sentence != null && result != null) {
                    result.sentences.add(sentence);
                    sentence = null;
                } else if ("xml_result".equals(name)) {
                    // Stops at the end of xml_result; if END_DOCUMENT comes first, whatever was
                    // built is returned instead, which may be null.
                    return result;
                }
            }
            eventType = pullParser.next();
        }
        return result;
    }

    /**
     * Attributes are read without a namespace. A missing value or a non-integer gives 0: for
     * example, "85.3" throws NumberFormatException and becomes 0, so fractional values must go
     * through getFloat.
     */
    private int getInt(XmlPullParser pullParser, String attrName) {
        String val = pullParser.getAttributeValue(null, attrName);
        if (val == null) {
            return 0;
        }
        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same fallback as getInt: missing or unparsable text gives 0, while "85.3" gives 85.3f.
     */
    private float getFloat(XmlPullParser pullParser, String attrName) {
        String val = pullParser.getAttributeValue(null, attrName);
        if (val == null) {
            return 0;
        }
        try {
            return Float.parseFloat(val);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
