/*
 * Tracks topics inserted into a chat EditText and keeps their offsets in step with the text.
 * insertTopic puts a topic's markup at the cursor and then calls applySpans. applySpans recolors
 * the whole text, finds each topic's markup again, stores fresh start and end offsets in the
 * Topic, and drops topics whose text is gone. handleBackspace runs applySpans before it reads
 * those offsets, while adjustSelection uses them as last stored. attach wires up the watcher, the
 * key listener and the movement method, and insertTopic attaches on first use if needed.
 */
package com.galdavo.jianxiexpression.topic;

import android.text.Editable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TopicInputManager implements TopicEditor, TextWatcher{

    /**
     * Live list shared with callers through getTopics; order follows insertion until a caller
     * sorts it.
     */
    private ArrayList<Topic> topics = new ArrayList<>();
    /**
     * Starts at -1, so the first collapsed cursor that lands inside a topic counts as moving right
     * and jumps to that topic's end.
     */
    private int lastCursor = -1;// 最后光标位置
    /**
     * Set while applySpans runs, so a nested call returns without doing any work.
     */
    private boolean syncing = false;
    /**
     * Zero or less means insertTopic applies no length limit.
     */
    private int maxLength = 0;
    private EditText editText;// 聊天编辑框
    /**
     * False until attach gets a non-null EditText; detach resets it so the next insertTopic
     * attaches again.
     */
    private boolean attached = false;

    public TopicInputManager(EditText editText){
        this.editText = editText;
    }

    @Override
    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
    }

    /**
     * 处理键盘删除按键
     */
    final boolean handleBackspace() {
        // Start may be after end when text is selected backwards, so both ends are normalized
        // first.
        int selectionStart = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int selectionEnd = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        //为多选时默认删除操作
        if(selectionEnd != selectionStart){
            // A range selection is only collapsed to its end and the key is consumed, so this
            // press deletes nothing; the next press removes a topic or falls back to a normal
            // delete.
            editText.setSelection(selectionEnd);
            return true;
        }
        // With no topics the key is not consumed and the EditText deletes one character itself.
        if (topics.isEmpty())
            return false;
        applySpans();
        int sz = this.topics.size();
        for (int i = 0; i < sz; i++) {
            Topic topic = topics.get(i);
            // Backspace right at a topic's end removes the whole topic text and its list entry.
            // Offsets were refreshed by applySpans above.
            if (selectionEnd == topic.getEnd()) {
                topics.remove(i);
                editText.getText().delete(topic.getStart(), topic.getEnd());
                // Returning true stops the default delete, which would otherwise also remove the
                // character before the topic.
                return true;
            }
        }
        // The cursor is not at any topic end, so the default single-character delete runs.
        return false;
    }

    /**
     * A null argument is ignored and leaves attached false.
     */
    public void attach(EditText editText) {
        if (editText != null) {
            this.editText = editText;
            this.editText.setClickable(true);
            this.editText.setMovementMethod(TopicMovementMethod.getInstance());
            this.editText.addTextChangedListener(this);
            this.editText.setOnKeyListener(new BackspaceKeyListener(this));
            attached = true;
        }
    }

    @Override
    public String getText(){
        return editText.getText().toString();
    }

    @Override
    public void addTopics(final ArrayList<Topic> topics) {
        if (topics != null && !topics.isEmpty()) {
            this.topics.addAll(topics);
        }
    }

    @Override
    public boolean insertTopic(Topic topic) {
        boolean isVaild = false;
        //如果未attach editText 则 尝试attach
        if(!attached)
            attach(editText);
        // Rejects a null topic, empty markup, or markup that would bring the length to maxLength
        // or more. With maxLength 10 and 6 characters of text, a 4-character markup gives 10 < 10,
        // which is false, so the topic is refused.
        if (editText != null && topic != null
                && !TextUtils.isEmpty(topic.getMarkup())
                && (maxLength <= 0 || getText().length() + topic.getMarkup().length() < maxLength)) {
            // Collapses any range selection to its start, which is where the markup is inserted.
            editText.setSelection(editText.getSelectionStart());
            int pos = editText.getSelectionStart();
            // getSelectionStart is -1 when the EditText has no cursor; in that case nothing is
            // inserted or added to the list.
            if (pos >= 0) {
                topics.add(topic);
                Editable editable = editText.getText();
                editable.insert(pos, topic.getMarkup());
                isVaild = true;
            }
        }
        // Runs whether or not an insert happened, so insertTopic(null) acts as a refresh of
        // offsets and colors.
        applySpans();
        return isVaild;
    }

    /**
     * 给Topic部分使用Span着色
     */
    private void applySpans() {
        if (!syncing) {
            syncing = true;
            String text = getText();
            // Replaces the whole text with a copy carrying one span in the current text color,
            // then replaces each topic range with its own colored markup. Both steps keep the
            // length, so offsets found in text stay valid.
            editText.getText().replace(0, text.length(), colorText(text, 0, text.length()));
            if (topics != null && !topics.isEmpty()) {
                HashMap<String, Integer> markups = new HashMap<>();
                int pos;
                for (Iterator<Topic> iterator = topics.iterator(); iterator.hasNext();) {
                    Topic topic = iterator.next();
                    // Each search starts after the last match of the same markup, so duplicate
                    // topics claim successive occurrences. For two topics "ab" in "x ab ab", the
                    // first search from 0 finds 2 (end 4) and the second, from 4, finds 5.
                    pos = markups.containsKey(topic.getMarkup()) ? markups.get(topic.getMarkup()) : 0;
                    int idx = text.indexOf(topic.getMarkup(),pos);
                    if (idx != -1) {
                        topic.setStart(idx);
                        editText.getText().replace(topic.getStart(), topic.getEnd(), topic.toSpannable());
                        markups.put(topic.getMarkup(),topic.getEnd());
                    }else{
                        // No occurrence is left, meaning the topic's text was deleted, so the
                        // topic leaves the list.
                        iterator.remove();
                    }
                }
            }

            this.syncing = false;
        }

    }

    /**
     * Adjusts the EditText Selection
     *
     * @param selEnd int
     */
    @Override
    public void adjustSelection(int selStart, int selEnd) {
        // Moves only cursors or ranges that cut into a topic, using the offsets from the last
        // applySpans run.
        if (this.topics == null || this.topics.isEmpty()) return;
        int _s = Math.min(selStart,selEnd);
        int _e = Math.max(selStart,selEnd);
        if(_s == _e){
            for (Topic topic : topics) {
                // Strict bounds let the cursor sit at a topic's start or end. Moving right into a
                // topic jumps to its end, otherwise to its start: for a topic at 2..6, last cursor
                // 2 and new cursor 3 go to 6, while last 6 and new 5 go to 2.
                if (_s > topic.getStart() && _s < topic.getEnd()) {
                    if(_s > lastCursor){
                        editText.setSelection(topic.getEnd());
                    }else {
                        editText.setSelection(topic.getStart());
                    }
                }
            }
            // Records the position passed in, not the one possibly set above.
            lastCursor = _s;
        }else{
            for (Topic topic : topics) {
                // An endpoint inside a topic is pushed outward to that topic's edge, so a range
                // never splits a topic; when both endpoints fall inside the same topic, the
                // selection collapses to its end.
                boolean isStart = _s > topic.getStart() && _s < topic.getEnd();
                boolean isEnd = _e > topic.getStart() && _e < topic.getEnd();
                if (isStart && isEnd) {
                    editText.setSelection(topic.getEnd());
                }else if(isStart){
                    editText.setSelection(topic.getStart(), _e);
                }else if(isEnd){
                    editText.setSelection(_s, topic.getEnd());
                }
            }
        }

    }

    @Override
    public ArrayList getTopics() {
        // Returns the live list, not a copy; TopicText.toPlainText sorts it in place.
        return topics;
    }

    @Override
    public void detach(final EditText editText) {
        // Acts on the given EditText, which may differ from the stored one; the movement method
        // and clickable flag stay as attach set them.
        editText.removeTextChangedListener(this);
        editText.setOnKeyListener(null);
        attached = false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Empty text can hold no markup, so the whole topic list is cleared.
        if (TextUtils.isEmpty(text))
            topics.clear();
    }

    /**
     * Creates a ForegroundColorSpan in the EditText's current color over the given range
     *
     * @param fullText String
     * @param start    int
     * @param end      int
     * @return Spannable
     */

    private Spannable colorText(String fullText, int start, int end) {
        // Covers start..end with the EditText's current text color; applySpans calls this with the
        // full text range.
        ForegroundColorSpan span = new ForegroundColorSpan(editText.getCurrentTextColor());
        Spannable s = new SpannableString(fullText);
        s.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return s;
    }


    //  ClickMovementMethod Method
    public static class TopicMovementMethod extends LinkMovementMethod {
        /**
         * One instance is handed to every EditText through getInstance, so lastClickTime is shared
         * between them as well.
         */
        private static TopicMovementMethod instance;
        private long lastClickTime;

        public static TopicMovementMethod getInstance() {
            if (instance == null) {
                instance = new TopicMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {

            final int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

                // We need to determine if the "click" happened on the topic or just
                // somewhere else in the TextView.

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to content coordinates by removing padding and adding
                // scroll, then maps it to a line and a character offset.
                x -= widget.	getTotalPaddingLeft();
                y -= widget.	getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                //   The ClickableSpan[] array holds the spans at the touched offset
                ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

                // A down over a ClickableSpan selects the span's text and stores the time. The up
                // counts as a click only if it comes within 500 ms of that down, so a long press
                // selects without clicking.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            link[0].onClick(widget);
                        }

                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]));
                        this.lastClickTime = System.currentTimeMillis();
                    }
                    return true;
                } else {
                    // A touch outside any ClickableSpan clears the selection and falls through to
                    // the default link handling.
                    Selection.removeSelection(spannable);
                }

            }
            return super.onTouchEvent(widget, spannable, event);
        }
    }

}
