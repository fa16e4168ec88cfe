/*
 * Holds one lesson's study page: header values and check-in counters, then a list of DatasBean
 * entries. Each entry may carry text, image, audio, video, part-heading or question data, and, for
 * questions, a list of OptionsBean choices. Which fields of an entry a caller uses depends on its
 * type. Setters exist for the check-in counters and for an entry's type, status, audio_status,
 * answer and history_answer, among others, and for an option's selected flag, so these values can
 * change after loading.
 */
package com.base.basesdk.data.response.study;

import java.io.Serializable;
import java.util.List;

/**
 * 课程学习内容：标题、部分数和时长，以及按顺序排列的内容条目 datas。
 * carded_day 为已打卡天数，carding 为今天的打卡状态。
 */
public class StudyResponse implements Serializable {

    private String title;
    /**
     * parts and duration are strings, not numbers, so the caller shows or parses them as needed.
     */
    private String parts;
    private String duration;
    private int carded_day;
    /**
     * carded_day and carding are ints with setters, so a caller can update the count and today's
     * state locally after a check-in.
     */
    private int carding;
    /**
     * datas has no setter and is returned as the stored list itself; it is null until filled.
     */
    private List<DatasBean> datas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParts() {
        return parts;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCarded_day() {
        return carded_day;
    }

    public void setCarded_day(int carded_day) {
        this.carded_day = carded_day;
    }

    public int getCarding() {
        return carding;
    }

    public void setCarding(int carding) {
        this.carding = carding;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * 一条课程内容。type：0 文字，1 图片，2 音频，3 图片音频，4 视频，5 以后为需要作答 / 录音 / 测评的条目，12 为部分标题。
     * status 为 1 表示已完成；audio_status 为 1 表示已录音；history_answer 为之前提交的答案（多个答案以逗号分隔）。
     */
    public static class DatasBean implements Serializable {

        private int course_id;
        /**
         * type decides which of the following fields matter to a caller; the class itself fills or
         * clears nothing based on it.
         */
        private int type;
        private int form_type;
        private int status;
        private int role;
        private String role_avatar;
        private String text;
        private String image_url;
        private String audio_url;
        /**
         * audio_time is a String, so any duration arithmetic needs parsing first.
         */
        private String audio_time;
        private String audio_title;
        private String audio_thumb;
        private String audio_lyric_content;
        private int audio_status;
        private String video_url;
        private String video_cover_url;
        private String video_name;
        private String part_name;
        private String part_title;
        private String question_title;
        private String answer;
        /**
         * Splitting "A,C" on "," gives A and C. Splitting an empty string gives one empty element,
         * and a null value throws, so check for null and empty first.
         */
        private String history_answer;
        /**
         * options has no setter; each OptionsBean keeps its own selected flag, so clearing a
         * choice means resetting every element.
         */
        private List<OptionsBean> options;

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getForm_type() {
            return form_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getRole_avatar() {
            return role_avatar;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public String getAudio_time() {
            return audio_time;
        }

        public String getAudio_title() {
            return audio_title;
        }

        public String getAudio_thumb() {
            return audio_thumb;
        }

        public String getAudio_lyric_content() {
            return audio_lyric_content;
        }

        public int getAudio_status() {
            return audio_status;
        }

        public void setAudio_status(int audio_status) {
            this.audio_status = audio_status;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_cover_url() {
            return video_cover_url;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getPart_name() {
            return part_name;
        }

        public String getPart_title() {
            return part_title;
        }

        public String getQuestion_title() {
            return question_title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getHistory_answer() {
            return history_answer;
        }

        public void setHistory_answer(String history_answer) {
            this.history_answer = history_answer;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * 选项。selected 为界面上的选中状态。
         */
        public static class OptionsBean implements Serializable {

            /**
             * name, value and content are all Strings; value has no setter, while name and content
             * can be rewritten.
             */
            private String name;
            private String value;
            private String content;
            private String redirect_url;
            /**
             * selected starts false for each option and changes only through setSelected.
             */
            private boolean selected;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getRedirect_url() {
                return redirect_url;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
