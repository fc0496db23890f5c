/*
 * Shows a modal agreement dialog whose text comes from a string resource, turns two stretches of
 * that text into colored clickable links, and offers agree and cancel buttons. The link positions
 * are computed from where the app name occurs in the text. Each button calls its listener, if one
 * is set, and then closes the dialog; each link passes a fixed address to
 * OnAgreementClickListener. Listeners are read at click time, so the setters may be called before
 * or after the dialog is shown.
 */
package elrerex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bun.miitmdid.R;

public class PrivacyDialog  extends Dialog implements View.OnClickListener {

        private DialogInterface.OnClickListener agreeListener;
        private DialogInterface.OnClickListener cancelListener;
        private OnAgreementClickListener agreementListener;

        private final String userAgreementKey = "user_agreement";
        private final String privacyAgreementKey = "privacy_agreement";

        public PrivacyDialog(Context context) {
            // Neither the back key nor a touch outside closes the dialog, so only the two buttons
            // dismiss it.
            super(context, R.style.ThemeOverlay_AppCompat_Dialog);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(com.belrinex.weather.R.layout.dialog_privacy);

            final TextView tvPrivacyAgreement = findViewById(com.belrinex.weather.R.id.privacy_agreement_content);
            SpannableString spannableString = new SpannableString(StringTransform.fromHtml(getContext().getString(com.belrinex.weather.R.string.privacy_agreement_content), 0));

            // the two agreement links follow the app name at fixed offsets
            int userIndex = spannableString.toString().indexOf(getContext().getString(com.belrinex.weather.R.string.app_name)) + 10;

            // The first link spans [userIndex, userIndex + 8) and the second [userIndex + 9,
            // userIndex + 15), with one character between them. Example: if the app name is found
            // at index 4, userIndex is 14 and the links cover 14 to 22 and 23 to 29. If the name
            // is absent, indexOf returns -1 and userIndex is 9; if the text ends before an end
            // offset, setSpan throws IndexOutOfBoundsException.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.belrinex.weather.R.color.privacy_btn_bg)), userIndex, userIndex + 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.belrinex.weather.R.color.privacy_btn_bg)), userIndex + 9, userIndex + 9 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The clickable spans cover the same ranges as the color spans; the color comes from
            // the ForegroundColorSpan because AgreementSpan's updateDrawState applies no link
            // color.
            spannableString.setSpan(new AgreementSpan(userAgreementKey), userIndex, userIndex + 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AgreementSpan(privacyAgreementKey), userIndex + 9, userIndex + 9 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tvPrivacyAgreement.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            tvPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());

            findViewById(com.belrinex.weather.R.id.privacy_cancel).setOnClickListener(this);
            findViewById(com.belrinex.weather.R.id.privacy_agree).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == com.belrinex.weather.R.id.privacy_agree) {
                if (agreeListener != null) {
                    // The which argument is 0 for agree and 1 for cancel, so one listener set for
                    // both buttons can tell them apart.
                    agreeListener.onClick(this, 0);
                }
            } else if (id == com.belrinex.weather.R.id.privacy_cancel) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, 1);
                }
            }
            // Runs for any click, even when no listener is set for that button.
            dismiss();
        }

        public void setAgreeListener(DialogInterface.OnClickListener agreeListener) {
            this.agreeListener = agreeListener;
        }

        public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
        }

        public void setAgreementListener(OnAgreementClickListener agreementListener) {
            this.agreementListener = agreementListener;
        }

        /**
         * Inner rather than static, so it reads the dialog's current agreementListener each time
         * it is tapped.
         */
        class AgreementSpan extends ClickableSpan {
            private final String agreementType;

            AgreementSpan(String agreementType) {
                this.agreementType = agreementType;
            }

            @Override
            public void onClick(View widget) {
                if (agreementListener == null) {
                    return;
                }

                // Chooses the address by the key given at construction; a key matching neither
                // constant does nothing.
                if (TextUtils.equals(agreementType, userAgreementKey)) {
                    agreementListener.onLinkClick("http://docs.example/html/tq/license.html");
                } else if (TextUtils.equals(agreementType, privacyAgreementKey)) {
                    agreementListener.onLinkClick("http://docs.example/html/tq/privacy_statement.html");
                }

            }


            @Override
            public void updateDrawState(TextPaint ds) {
                // Hides the underline and does not call super, so the default link color and
                // underline are not applied.
                ds.setUnderlineText(false);
            }
        }

        /**
         * Receives the address of the tapped link; opening it is up to the implementation.
         */
        public interface OnAgreementClickListener {
            void onLinkClick(String url);
        }
    }
