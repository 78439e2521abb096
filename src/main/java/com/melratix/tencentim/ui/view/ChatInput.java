package com.melratix.tencentim.ui.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melratix.tencentim.R;

/**
 * Input bar of the chat screen: a text field, a send button and buttons for an image from the
 * album or the camera. Each button hands on to the ChatView.
 */
public class ChatInput extends LinearLayout implements View.OnClickListener {

    private EditText etInput;
    private ChatView chatView;

    public ChatInput(Context context) {
        this(context, null);
    }

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.chat_input, this);
        etInput = (EditText) findViewById(R.id.et_input);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_image).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public Editable getText() {
        return etInput.getText();
    }

    public void setText(CharSequence text) {
        etInput.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Clicks before setChatView do nothing.
        if (chatView == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_send) {
            chatView.sendText();
        } else if (id == R.id.btn_image) {
            chatView.sendImageFromStore();
        } else if (id == R.id.btn_camera) {
            chatView.sendImageFromCamera();
        }
    }
}
