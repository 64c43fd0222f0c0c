/*
 * Stand-in for the online chat SDK's ChatActivity (com.sofit.onlinechatsdk is not served here):
 * the activity a chat screen extends.
 */
package com.sofit.onlinechatsdk;

import androidx.appcompat.app.AppCompatActivity;

public class ChatActivity extends AppCompatActivity {
}
