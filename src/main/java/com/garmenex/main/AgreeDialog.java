/*
 * Builds the consent dialog that appears before the app can be used. onCreateView inflates the
 * layout and fills the body with spannable text in which the two bracketed titles are clickable.
 * It then passes the user's choice from the agree and cancel buttons to the hosting MainActivity
 * through agree and noAgree.
 */
package com.garmenex.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class AgreeDialog extends DialogFragment {

    private MainActivity mMainActivity = null;

    public AgreeDialog() {
    }

    public AgreeDialog(MainActivity main) {
        mMainActivity = main;
    }

    /**
     * Passes null, so mMainActivity stays unset; onCreateView gets the host through getActivity
     * instead.
     */
    public static AgreeDialog newInstance() {
        return new AgreeDialog(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast assumes the host is a MainActivity; the local is final so the click listeners
        // below can capture it.
        final MainActivity mainActivity=(MainActivity) getActivity();
        // 同意并继续
        View choose = inflater.inflate(R.layout.fragment_agree, container, true);
        TextView tvContent = choose.findViewById(R.id.tv_content);

        String agreeText = "感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n"
                +" 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n"
                +" 2. 约定我们的限制责任、免责条款;\n"
                +" 3.其他以颜色或加粗进行标识的重要条款。\n如您对以上协议有任何疑问，可通过人工客服13000000000与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!";

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(agreeText);
        // indexOf finds the first 《, which starts 《隐私政策》, and start+6 covers exactly its six
        // characters, brackets included.
        int start = agreeText.indexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://agreement.example/baikan/idx/info"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link style first, and the color and underline settings
                // after it override that default.
                super.updateDrawState(ds);
                // 设置 标记文本的前景色
                ds.setColor(getResources().getColor(R.color.gaoqing) );
                // 设置 标记的文本无下划线
                ds.setUnderlineText(false);
            }
        }, start, start+6, 0);

        // lastIndexOf finds the second 《, so end+6 covers 《用户协议》, also six characters; because the
        // text holds only two 《, the first and last searches land on different titles.
        int end = agreeText.lastIndexOf("《");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://agreement.example/baikan/idx/info"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 设置 标记文本的前景色
                ds.setColor(getResources().getColor(R.color.gaoqing));
                // 设置 标记的文本无下划线
                ds.setUnderlineText(false);
            }
        }, end, end+6, 0);

        TextView tvAgree = choose.findViewById(R.id.tv_agree);
        TextView tvCancel = choose.findViewById(R.id.tv_cancel);
        tvAgree.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Reports consent to the activity first, then cancels this dialog.
                mainActivity.agree();
                getDialog().cancel();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Only reports refusal; this listener does not close the dialog.
                mainActivity.noAgree();
            }
        });

        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the links
        // would be drawn but would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // BufferType.SPANNABLE keeps the spans attached when the text is set.
        tvContent.setText(ssb, TextView.BufferType.SPANNABLE);

        return choose;
    }
}
