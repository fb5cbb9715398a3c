/*
 * Base activity that keeps the application object cast to App once created, and runs an
 * overridable initialize hook right after each layout-resource setContentView so subclasses can
 * bind views there.
 */
package daily.today.horoscopes.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import daily.today.horoscopes.App;
import daily.today.horoscopes.Const;

public class BaseActivity extends AppCompatActivity implements Const {
    protected App mApplicationContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplicationContext = (App) getApplicationContext();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initialize();
    }

    public void initialize() {

    }
}
