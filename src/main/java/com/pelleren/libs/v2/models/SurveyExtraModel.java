/*
 * Holds one nested record in three independent parts (an ad, a survey and an action) as plain
 * mutable objects with no logic beyond storing and returning values. The survey part nests
 * deepest: a survey owns a list of pages, and each page owns a list of inputs. The ad owns a list
 * of items, and the action is a flat set of strings and flags. Each setter stores the reference it
 * is given and each getter returns that same reference, so lists are shared with callers rather
 * than copied. No call needs to come before another, and nothing is validated at any level.
 */
package com.pelleren.libs.v2.models;

import java.util.ArrayList;

/**
 * Top-level container whose three fields start as null until their setters run. Nothing links the
 * ad, survey and action to each other, so any subset of them may be present. The fields are
 * package-private, so code in this package can read or write them directly without going through
 * the accessors.
 */
public class SurveyExtraModel {
    AdEntity ad;
    SurveyEntity survey;
    ActionEntity action;

    public void setAd(AdEntity ad) {
        this.ad = ad;
    }

    public void setSurvey(SurveyEntity survey) {
        this.survey = survey;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }

    /**
     * Returns null if setAd was never called or was called with null, so a chain such as
     * getAd().getItems() needs a null check at both levels.
     */
    public AdEntity getAd() {
        return ad;
    }

    public SurveyEntity getSurvey() {
        return survey;
    }

    public ActionEntity getAction() {
        return action;
    }

    /**
     * Unlike the other nested classes, every field here is private, so the accessors are the only
     * way in. The fifteen String fields default to null and the three boolean flags default to
     * false. An unset flag therefore cannot be told apart from one that was explicitly set to
     * false.
     */
    public static class ActionEntity {
        private String type;
        private String link;
        private String ios_link;
        private String ios_schema;
        private String ios_itunes;
        private String and_link;
        private String and_ns;
        private String fb_place_id;
        private String message;
        private String install_agency;
        private String verify_type;
        private boolean back_button;
        private boolean page_percentage;
        private boolean isscreen_capture;
        private String thankyou_message;
        private String typeinstall;
        /**
         * showserial, typeinstall and typeads are held as String rather than as boolean or numeric
         * types like the flags above. No parsing happens here, so whatever text is set is returned
         * unchanged.
         */
        private String showserial;
        private String typeads;

        public String getTypeads() {
            return typeads;
        }

        public void setTypeads(String typeads) {
            this.typeads = typeads;
        }

        public String getShowserial() {
            return showserial;
        }

        public void setShowserial(String showserial) {
            this.showserial = showserial;
        }

        public String getTypeinstall() {
            return typeinstall;
        }

        public void setTypeinstall(String typeinstall) {
            this.typeinstall = typeinstall;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getIos_link() {
            return ios_link;
        }

        public void setIos_link(String ios_link) {
            this.ios_link = ios_link;
        }

        public String getIos_schema() {
            return ios_schema;
        }

        public void setIos_schema(String ios_schema) {
            this.ios_schema = ios_schema;
        }

        public String getIos_itunes() {
            return ios_itunes;
        }

        public void setIos_itunes(String ios_itunes) {
            this.ios_itunes = ios_itunes;
        }

        public String getAnd_link() {
            return and_link;
        }

        public void setAnd_link(String and_link) {
            this.and_link = and_link;
        }

        public String getAnd_ns() {
            return and_ns;
        }

        public void setAnd_ns(String and_ns) {
            this.and_ns = and_ns;
        }

        public String getFb_place_id() {
            return fb_place_id;
        }

        public void setFb_place_id(String fb_place_id) {
            this.fb_place_id = fb_place_id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getInstall_agency() {
            return install_agency;
        }

        public void setInstall_agency(String install_agency) {
            this.install_agency = install_agency;
        }

        public String getVerify_type() {
            return verify_type;
        }

        public void setVerify_type(String verify_type) {
            this.verify_type = verify_type;
        }

        public boolean isBack_button() {
            return back_button;
        }

        public void setBack_button(boolean back_button) {
            this.back_button = back_button;
        }

        public boolean isPage_percentage() {
            return page_percentage;
        }

        public void setPage_percentage(boolean page_percentage) {
            this.page_percentage = page_percentage;
        }

        /**
         * The getter for this flag is spelled isscreen_capture() rather than isIsscreen_capture(),
         * while its setter is setIsscreen_capture. Any code that looks up accessors by name has to
         * use these exact spellings.
         */
        public boolean isscreen_capture() {
            return isscreen_capture;
        }

        public void setIsscreen_capture(boolean isscreen_capture) {
            this.isscreen_capture = isscreen_capture;
        }

        public String getThankyou_message() {
            return thankyou_message;
        }

        public void setThankyou_message(String thankyou_message) {
            this.thankyou_message = thankyou_message;
        }
    }

    /**
     * incorrect_limit is an int that defaults to 0 when it is never set. pages stays null until
     * setPages runs. No check ties incorrect_limit to the number of pages, so a limit of 5 with
     * two pages is accepted as it is.
     */
    public static class SurveyEntity {
        String id;
        int incorrect_limit;
        ArrayList<PagesEntity> pages;

        public void setIncorrect_limit(int incorrect_limit) {
            this.incorrect_limit = incorrect_limit;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Stores the caller's list itself, not a copy. Any later add or remove on that list shows
         * up through getPages, and changes made through getPages show up in the caller's list too.
         */
        public void setPages(ArrayList<PagesEntity> pages) {
            this.pages = pages;
        }

        public int getIncorrect_limit() {
            return incorrect_limit;
        }

        /**
         * Returns null when setPages was never called, so iterating over the result without a
         * check throws NullPointerException on an unset survey.
         */
        public ArrayList<PagesEntity> getPages() {
            return pages;
        }

        /**
         * answer here is an int, while InputsEntity.answer is a boolean, so the two levels cannot
         * be compared directly. pageNumber, min_answer and max_answer are Strings, and nothing
         * compares them. For example, a min_answer of "4" with a max_answer of "2", or a
         * non-numeric value, is stored without complaint.
         */
        public static class PagesEntity {
            int answer;
            String force_correct_answer;
            String html_question;
            String pageNumber;
            String title;
            String type;
            String order_by;
            /**
             * fields and fields_code are separate lists with no enforced length match. A page with
             * three fields and two codes is accepted, so code that reads them by matching
             * positions must handle lists of unequal size.
             */
            ArrayList<String> fields;
            ArrayList<String> fields_code;
            ArrayList<String> hashtags;
            /**
             * inputs stays null until setInputs runs. The page holds the given list by reference,
             * so changing the list after setting it also changes the page.
             */
            ArrayList<InputsEntity> inputs;
            String min_answer;
            String max_answer;
            /**
             * except_text and except_alert are lists of strings on a page, while InputsEntity has
             * single-String fields with the same names. Both levels can be set independently, and
             * neither one fills in the other.
             */
            ArrayList<String> except_text;
            ArrayList<String> except_alert;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setAnswer(int answer) {
                this.answer = answer;
            }

            public void setOrder_by(String order_by) {
                this.order_by = order_by;
            }

            public void setForce_correct_answer(String force_correct_answer) {
                this.force_correct_answer = force_correct_answer;
            }

            public void setHtml_question(String html_question) {
                this.html_question = html_question;
            }

            public void setPageNumber(String pageNumber) {
                this.pageNumber = pageNumber;
            }

            public void setFields(ArrayList<String> fields) {
                this.fields = fields;
            }

            public void setFields_code(ArrayList<String> fields_code) {
                this.fields_code = fields_code;
            }

            public void setHashtags(ArrayList<String> hashtags) {
                this.hashtags = hashtags;
            }

            public void setInputs(ArrayList<InputsEntity> inputs) {
                this.inputs = inputs;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public int getAnswer() {
                return answer;
            }

            public String getOrder_by() {
                return order_by;
            }

            public String getForce_correct_answer() {
                return force_correct_answer;
            }

            public String getHtml_question() {
                return html_question;
            }

            public String getPageNumber() {
                return pageNumber;
            }

            public ArrayList<String> getFields() {
                return fields;
            }

            public ArrayList<String> getFields_code() {
                return fields_code;
            }

            public ArrayList<String> getHashtags() {
                return hashtags;
            }

            public ArrayList<InputsEntity> getInputs() {
                return inputs;
            }

            public String getMin_answer() {
                return min_answer;
            }

            public void setMin_answer(String min_answer) {
                this.min_answer = min_answer;
            }

            public String getMax_answer() {
                return max_answer;
            }

            public void setMax_answer(String max_answer) {
                this.max_answer = max_answer;
            }

            public ArrayList<String> getExcept_text() {
                return except_text;
            }

            public void setExcept_text(ArrayList<String> except_text) {
                this.except_text = except_text;
            }

            public ArrayList<String> getExcept_alert() {
                return except_alert;
            }

            public void setExcept_alert(ArrayList<String> except_alert) {
                this.except_alert = except_alert;
            }

            /**
             * min_length, max_length and index are ints that default to 0, and they are not
             * checked against each other. An input that was never configured therefore reads as
             * min 0, max 0 and index 0, the same as one set to those values on purpose. hashtags
             * is a single String here, whereas the page holds a list of them.
             */
            public static class InputsEntity {
                String caption;
                String type;
                int min_length;
                int max_length;
                boolean required;
                boolean answer;
                String direct_choice;
                int index;
                String image_url;
                String code;
                String hashtags;
                String call_number;
                boolean can_edit;
                /**
                 * random_choice, can_edit, required and the exclusivity flag are plain booleans
                 * that default to false. Nothing here enforces any rule between them, for example
                 * an input that is both required and exclusive.
                 */
                boolean random_choice;
                boolean isexclusive;
                String except_text;
                String except_alert;

                public void setCaption(String caption) {
                    this.caption = caption;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setMin_length(int min_length) {
                    this.min_length = min_length;
                }

                public void setMax_length(int max_length) {
                    this.max_length = max_length;
                }

                public void setRequired(boolean required) {
                    this.required = required;
                }

                public void setAnswer(boolean answer) {
                    this.answer = answer;
                }

                public void setDirect_choice(String direct_choice) {
                    this.direct_choice = direct_choice;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setHashtags(String hashtags) {
                    this.hashtags = hashtags;
                }

                public void setCall_number(String call_number) {
                    this.call_number = call_number;
                }

                public void setCan_edit(boolean can_edit) {
                    this.can_edit = can_edit;
                }

                public String getCaption() {
                    return caption;
                }

                public String getType() {
                    return type;
                }

                public int getMin_length() {
                    return min_length;
                }

                public int getMax_length() {
                    return max_length;
                }

                public boolean isRequired() {
                    return required;
                }

                public boolean isAnswer() {
                    return answer;
                }

                public String getDirect_choice() {
                    return direct_choice;
                }

                public int getIndex() {
                    return index;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getCode() {
                    return code;
                }

                public String getHashtags() {
                    return hashtags;
                }

                public String getCall_number() {
                    return call_number;
                }

                public boolean isCan_edit() {
                    return can_edit;
                }

                public boolean isRandom_choice() {
                    return random_choice;
                }

                public void setRandom_choice(boolean random_choice) {
                    this.random_choice = random_choice;
                }

                /**
                 * The getter keeps the field's own spelling, isexclusive(), while the setter is
                 * setIsexclusive. Lookups that derive accessor names from a property name have to
                 * match these spellings.
                 */
                public boolean isexclusive() {
                    return isexclusive;
                }

                public void setIsexclusive(boolean isexclusive) {
                    this.isexclusive = isexclusive;
                }

                public String getExcept_text() {
                    return except_text;
                }

                public void setExcept_text(String except_text) {
                    this.except_text = except_text;
                }

                public String getExcept_alert() {
                    return except_alert;
                }

                public void setExcept_alert(String except_alert) {
                    this.except_alert = except_alert;
                }
            }
        }
    }

    /**
     * type and orientation are free-form strings with no allowed set enforced here. items stays
     * null until setItems runs and, once set, is shared by reference with whoever supplied it.
     */
    public static class AdEntity {
        String type;
        String orientation;
        ArrayList<ItemsEntity> items;

        public void setType(String type) {
            this.type = type;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public void setItems(ArrayList<ItemsEntity> items) {
            this.items = items;
        }

        public String getType() {
            return type;
        }

        public String getOrientation() {
            return orientation;
        }

        /**
         * Returns the stored list itself, so adding or removing items through the result changes
         * this ad.
         */
        public ArrayList<ItemsEntity> getItems() {
            return items;
        }

        /**
         * size is an int that defaults to 0, so an item whose size was never set reads as 0. src,
         * caption, content_type and quality default to null and are stored exactly as given, with
         * no format check.
         */
        public static class ItemsEntity {
            int size;
            String content_type;
            String caption;
            String src;
            String quality;

            public void setSize(int size) {
                this.size = size;
            }

            public void setContent_type(String content_type) {
                this.content_type = content_type;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public int getSize() {
                return size;
            }

            public String getContent_type() {
                return content_type;
            }

            public String getCaption() {
                return caption;
            }

            public String getSrc() {
                return src;
            }

            public String getQuality() {
                return quality;
            }
        }
    }
}
