package com.sydera.myids.ui.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sydera.myids.app.MyIDsApplication;
import com.sprint.multiline.R;

import ext.common.core.log.Logger2;
import ext.common.data.model.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class AboutSettingActivity extends SettingActivity {

	private String logTag3 = "AboutSettingActivity";
	/**
	 * Gates only the click listeners: if it were false, non-empty links would still show their
	 * icons, but tapping them would do nothing.
	 */
	private static final boolean ENABLE_SOCIAL_LINKS = true;

	@Override
	public boolean useNoScrollLayout() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getResources().getString(R.string.about_us);
		if (getSupportActionBar() != null) {
			getSupportActionBar().A0(title);
		}
		AppPreferences gs = MyIDsApplication.getConfiguration2().getPreferences();
		ImageView logo = (ImageView) findViewById(R.id.settings_about_us_image);
		if (logo != null) {
			// An empty path, or a file that BitmapFactory cannot decode (null result), leaves the
			// logo the layout already shows; ARGB_8888 keeps full colour with alpha.
			String path = gs.getLogoPath();
			if (!TextUtils.isEmpty(path)) {
				Options opt = new Options();
				opt.inPreferredConfig = Config.ARGB_8888;
				Bitmap bmp = BitmapFactory.decodeFile(path, opt);
				if (bmp != null) {
					logo.setImageBitmap(bmp);
				}
			}
		}
		LinearLayout txtLink = (LinearLayout) findViewById(R.id.setting_link_layout);
		LinearLayout txtCopyRight = (LinearLayout) findViewById(R.id.setting_copyright_layout);
		Logger2.info(logTag3,
				"gs.getBranded(), Checking whether client is branding or not"
						+ gs.getBranded());
		if (gs.getBranded()
				&& !MyIDsApplication.getConfiguration2().getClientState().isRestricted()
				&& !MyIDsApplication.getConfiguration2().getClientState().isLimited()) {
			// List order must match resIds order below, because index i pairs a link with its
			// icon; reordering one without the other puts links on the wrong icons.
			List<String> links = new ArrayList<String>();
			links.add(gs.getLinkFacebook());
			links.add(gs.getLinkTwitter());
			links.add(gs.getLinkYouTube());
			links.add(gs.getLinkLinkedIn());
			Logger2.info(logTag3, "gs.getLinkFacebook()" + gs.getLinkFacebook()
					+ ", gs.getLinkTwitter()" + gs.getLinkTwitter() + ", gs.getLinkYouTube()"
					+ gs.getLinkYouTube() + ", gs.getLinkLinkedIn()" + gs.getLinkLinkedIn());
			for (String link : links) {
				TextUtils.isEmpty(link);
			}

			int avilable = 0;
			int resIds[] = { R.id.settings_link_facebook,
					R.id.settings_link_twitter, R.id.settings_link_youtube,
					R.id.settings_link_linkedin };
			for (int i = 0; i < links.size(); i++) {
				final String link = links.get(i);
				// supported holds true for an empty link, so that icon gets GONE and no click
				// listener, while a non-empty link counts toward avilable.
				boolean supported = TextUtils.isEmpty(link);
				ImageView img = (ImageView) findViewById(resIds[i]);
				if (!supported) {
					avilable++;
					if (ENABLE_SOCIAL_LINKS) {
						img.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent mIntent = new Intent(
										Intent.ACTION_VIEW);
								Uri uri = Uri.parse(link.startsWith("http") ? link : "http://"+link);
                                if (uri != null) {
                                    mIntent.setData(uri);
                                    startActivity(mIntent);
                                }
							}
						});
					}
				}
				if (img != null) {
					img.setVisibility(supported ? View.GONE : View.VISIBLE);
				}
				RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

				LayoutParams layoutParam = new LayoutParams(
						mainLayout.getLayoutParams());
				layoutParam.addRule(RelativeLayout.ABOVE, R.id.setting_link_layout);
				txtCopyRight.setLayoutParams(layoutParam);
			}
			Logger2.info(logTag3,
					"List of social media links are added in portal" + avilable);
			if (avilable == 0) {
				LinearLayout items = (LinearLayout) findViewById(R.id.setting_link_layout);
				if (items != null) {
					items.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			Logger2.info(logTag3, "Social media links without branding");
			txtLink.setVisibility(View.INVISIBLE);

			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

			LayoutParams layoutParam = new LayoutParams(
					mainLayout.getLayoutParams());
			layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			txtCopyRight.setLayoutParams(layoutParam);
		}
		TextView version = (TextView) findViewById(R.id.setting_about_us_version);
		// Any exception while reading the package info or setting the text hides the version field
		// instead of showing a partial label.
		try {
			String pkgName = getPackageName();
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkgName, 0);
			String app_version = pi.versionName;
			Logger2.debug("About us app version", "Version: "+app_version);
			// The label is the about_us_version string, a space, then the manifest versionName.
			version.setText(getResources().getString(R.string.about_us_version)+" "+app_version);
			version.setTextColor(getColor(R.color.black));
		} catch (Exception e) {
			Logger2.error(logTag3, "exception : " + e.getMessage());
			version.setVisibility(View.INVISIBLE);
		}
	}

}
