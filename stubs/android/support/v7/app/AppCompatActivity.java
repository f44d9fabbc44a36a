// Stand-in for Google's support library AppCompatActivity, which no registry reached here serves:
// the activities call only the platform Activity's members.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity
{
}
