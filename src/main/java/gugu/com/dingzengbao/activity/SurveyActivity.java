package gugu.com.dingzengbao.activity;

import android.os.Bundle;

/**
 * 问卷调查 (the questionnaire page in the url extra, from faceid 107).
 */
public class SurveyActivity extends ProjectWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeTitleText("问卷调查");
    }
}
