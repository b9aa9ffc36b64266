/*
 * Shows how to open the first-question dialog: a survey definition written as JSON is parsed with
 * Gson into a SurveyEntity and passed, with a base URL and token, to DialogFirstQuestions.show.
 */
package com.pelleren.libs.sample_code;

import android.app.Activity;

import com.pelleren.libs.first.question.DialogFirstQuestions;
import com.pelleren.libs.v2.models.SurveyExtraModel;
import com.google.gson.Gson;

public class HowToUseFirstQuestion {


    private void howTo(Activity mActivity) {
        // Defines one page of type info_input holding a single date input, with incorrect_limit 2
        // and id "birthday"; Gson skips the leading newline as whitespace before the object.
        String first_question = "\n" +
                "{\"incorrect_limit\":2,\"pages\":[{\"title\":\"กรุณาระบุวันเกิด\",\"type\":\"info_input\",\"fields\":[\"ระบุวันเกิด\"],\"fields_code\":[\"\"],\"hashtags\":[\"\"],\"inputs\":[{\"caption\":\"ระบุวันเกิด\",\"type\":\"date\",\"min_length\":\"5\",\"max_length\":\"5\",\"required\":false,\"answer\":true,\"direct_choice\":\"\",\"index\":0,\"image_url\":\"\",\"code\":\"\",\"hashtags\":\"\",\"call_number\":\"\",\"can_edit\":false}],\"answer\":0,\"order_by\":\"index_asc\",\"force_correct_answer\":\"false\",\"html_question\":\"\",\"pageNumber\":\"1\"}],\"id\":\"birthday\"}";
        String baseUrl = "http://baseUrl/";
        String token = "Token";
        DialogFirstQuestions.show(
                mActivity,
                baseUrl,
                token,
                new Gson().fromJson(first_question, SurveyExtraModel.SurveyEntity.class),
                true);
    }
}
