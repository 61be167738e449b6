/*
 * Hosts one of several full-screen fragments in a single container activity, chosen by a StartType
 * carried in the launching Intent. Callers use the static newInstance helpers, which store the
 * type under act_type and merge in any extra Bundle. onCreate reads these back and loads the
 * matching fragment as the root of fl_container.
 */
package com.oblatix.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblatix.R;
import com.oblatix.base.BaseActivity;
import com.oblatix.ui.login.fragment.LoginFragment;
import com.oblatix.ui.login.fragment.RegisterFragment;
import com.oblatix.ui.main.fragment.MessageFragment;
import com.oblatix.ui.setting.fragment.SettingFragment;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class CommonActivity extends BaseActivity {

    /**
     * Shorthand for a launch with no extra arguments.
     */
    public static void newInstance(Context context, StartType type) {
        newInstance(context, type, null);
    }

    public static void newInstance(Context context, StartType type, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("act_type", type);
        if (bundle != null) {
            // putExtras merges the bundle into the same extras that hold act_type, so a bundle key
            // named act_type would replace the type.
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // Runs only on the first creation, because after recreation the fragment manager restores
        // the earlier root and loading again would add a second one.
        if (savedInstanceState == null) {
            StartType type = (StartType) getIntent().getSerializableExtra("act_type");
            // getExtras returns every extra, including act_type itself, and the Message branch
            // passes that whole bundle to its fragment as arguments.
            Bundle bundle = getIntent().getExtras();

            // A missing extra gives a null type, which matches no branch and leaves the container
            // empty.
            if (type == StartType.Login) {
                loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
            } else if (type == StartType.Register) {
                loadRootFragment(R.id.fl_container, RegisterFragment.newInstance());
            } else if (type == StartType.Setting) {
                loadRootFragment(R.id.fl_container, SettingFragment.newInstance());
            } else if (type == StartType.Message) {
                SupportFragment fragment = MessageFragment.newInstance();
                fragment.setArguments(bundle);
                loadRootFragment(R.id.fl_container, fragment);
            }

        }
    }

    /**
     * Only defers to the base class, so the default fragment animator applies.
     */
    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        return super.onCreateFragmentAnimator();
    }
}
