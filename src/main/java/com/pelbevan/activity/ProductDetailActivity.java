/*
 * Shows one news item passed in the "news" extra: its headline, its HTML body in a WebView and its
 * image, plus a form for posting a comment. An image the item already holds is shown directly.
 * Otherwise a worker thread downloads it and signals ImageHandler, which sets it on the UI thread.
 * The submit button runs checkBlanks, then isValidEmail, and only then builds a CommentVO and
 * sends it through postComment, whose reply is shown in a dialog.
 */
package com.pelbevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbevan.constants.UrlFactory;
import com.pelbevan.exception.EPaperException;
import com.pelbevan.helper.ContentLoader;
import com.pelbevan.helper.CustomAsyncTask;
import com.pelbevan.helper.Dialogs;
import com.pelbevan.model.NewsModel;
import com.pelbevan.vo.CommentVO;
import com.pelbevan.vo.NewsVO;

public class ProductDetailActivity extends Activity {

    private NewsVO selectedNews;
    private ImageView imgView;
    private EditText txtName;
    private EditText txtDesc;
    private EditText txtEmail;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * imgView. It re-reads selectedNews, so a download that returned null changes nothing.
     */
    private final Handler ImageHandler = new Handler() {
        public void handleMessage(Message message) {
            if (selectedNews.getNewsImage() != null) {
                imgView.setImageBitmap(selectedNews.getNewsImage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null item skips all view setup below, leaving the bare layout.
        setSelectedNews((NewsVO) (this.getIntent().getExtras().get("news")));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_fragment);

        if (getSelectedNews() != null) {

            final TextView txtHeadline = (TextView) findViewById(R.id.headline);

            // Empty text and the literal string "null" both count as missing, so the headline view
            // keeps its layout default.
            if ((getSelectedNews().getNewsHeadline() != null)
                    && (getSelectedNews().getNewsHeadline().length() != 0)
                    && !(getSelectedNews().getNewsHeadline().equals("null"))) {
                txtHeadline.setText(getSelectedNews().getNewsHeadline());
            }
            UrlFactory.debugLog("Headline " + txtHeadline.getText().toString());

            final WebView txtContent = (WebView) findViewById(R.id.content);

            if ((getSelectedNews().getNewsContent() != null)
                    && (getSelectedNews().getNewsContent().length() != 0)
                    && !(getSelectedNews().getNewsContent().equals("null"))) {
                // Takes the raw HTML itself, not a URL, so '%' and '#' in it stay text.
                txtContent.loadDataWithBaseURL(null, getSelectedNews().getNewsContent(),
                        "text/html; charset=utf-8", "utf-8", null);

            }

            imgView = (ImageView) findViewById(R.id.image);

            // This check covers a layout that has no R.id.image view.
            if (imgView != null) {
                if (getSelectedNews().getNewsImage() != null) {
                    imgView.setImageBitmap(getSelectedNews().getNewsImage());
                } else if (getSelectedNews().getNewsImageUrl() != null) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                getSelectedNews().setNewsImage(
                                        ContentLoader.getImage(getSelectedNews()
                                                .getNewsImageUrl()));
                                // The view cannot be touched from this worker thread, so only an
                                // empty message is sent; the handler reads the bitmap from
                                // selectedNews.
                                ImageHandler.sendEmptyMessage(0);
                            } catch (EPaperException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            txtName = (EditText) findViewById(R.id.name);
            txtEmail = (EditText) findViewById(R.id.email);
            txtDesc = (EditText) findViewById(R.id.description);
            Button btnSubmit = (Button) findViewById(R.id.submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Blank fields are reported before the email format is checked, so a form with
                    // an empty email never reaches isValidEmail.
                    String error = checkBlanks();
                    if (error == null) {

                        if (isValidEmail(txtEmail.getText())) {
                            CommentVO comment = new CommentVO();
                            comment.setEmail(txtEmail.getText().toString());
                            comment.setName(txtName.getText().toString());
                            comment.setContent(txtDesc.getText().toString());
                            // Every comment sent from this screen carries this fixed website
                            // value.
                            comment.setWebsite("jansandesh");
                            comment.setNews(getSelectedNews());
                            postComment(comment);

                        } else {
                            Dialogs dialog = new Dialogs(
                                    ProductDetailActivity.this);
                            dialog.showMesageDialog("Message",
                                    "Enter valid email", false);
                        }

                    } else {
                        Dialogs dialog = new Dialogs(ProductDetailActivity.this);
                        dialog.showMesageDialog("Message", error, false);
                    }

                }
            });
        }
    }

    /**
     * Returns null when name, comment and email are all filled. When exactly one is blank it
     * returns that field's own message, and when two or more are blank it returns "Please enter
     * all details". For example, only the email blank gives count 1 and "Please enter email"; name
     * and email both blank give count 2 and the generic text.
     */
    public String checkBlanks() {

        String error = "Please enter all details";
        int count = 0;
        if (txtName.getText() == null || txtName.getText().toString().equals("")) {
            error = "Please enter name";
            count = count + 1;
        }
        if (txtDesc.getText() == null || txtDesc.getText().toString().equals("")) {
            error = "Please enter your comment.";
            count = count + 1;
        }
        if (txtEmail.getText() == null || txtEmail.getText().toString().equals("")) {
            error = "Please enter email";
            count = count + 1;
        }
        if (count == 0) {
            error = null;
        } else if (count == 1) {
            // Use previous error
        } else {
            error = "Please enter all details";
        }
        return error;

    }

    /**
     * Null is rejected; otherwise the whole text must match Patterns.EMAIL_ADDRESS, so leading or
     * trailing spaces make it fail.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target)
                    .matches();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_detail, menu);
        return true;
    }

    public NewsVO getSelectedNews() {
        return selectedNews;
    }

    public void setSelectedNews(NewsVO selectedNews) {
        this.selectedNews = selectedNews;
    }

    /**
     * Sends the comment in the background and shows the server's returned text, or an error when
     * addComment throws.
     */
    public void postComment(final CommentVO comment) {
        // commentMessage lives in this listener instance: the background step writes it and the
        // completion callback reads it, so each call carries its own reply.
        CustomAsyncTask backgroundTask = new CustomAsyncTask(ProductDetailActivity.this,
                new CustomAsyncTask.AsyncListner() {
                    String commentMessage;

                    public void OnPreExec() {
                    }

                    public void OnBackgroundTaskCompleted() {
                        Dialogs dialog = new Dialogs(ProductDetailActivity.this);
                        dialog.showMesageDialog("Message", commentMessage, false);
                    }

                    public void DoBackgroundTask(String[] url) {
                        try {
                            commentMessage = NewsModel.addComment(comment);
                        } catch (EPaperException e) {
                            // This fixed text takes the place of the server reply, so the
                            // completion dialog still has a message to show.
                            commentMessage = "Error adding comment!";
                            e.printStackTrace();
                        }
                    }
                });
        String fromURL = "";
        backgroundTask.execute(new String[] {
                fromURL
        });
    }

}
