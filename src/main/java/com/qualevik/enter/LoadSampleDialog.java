package com.qualevik.enter;

import android.app.Dialog;
import android.content.Context;
import android.media.SoundPool;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**This Dialog is the one the user sees when
 * he presses "Load sample" button located at the BeatBangUI 
 * the Dialog shows the user all the samples
 * he saved as mp3 on the SdCard
 * the Dialog has one Listview and 3 ImageViews
 * the listView shows the sample names  
 * the ImageViews are the cancel Button,
 * the ok(Load) Button and the preview Button
 * The user can also preview the selected sample.
 *   
 */
public class LoadSampleDialog extends Dialog implements OnItemClickListener,
		OnClickListener {

	/**
	 * This is the same folder Main writes samples to. The trailing slash lets onItemClick append a
	 * file name directly.
	 */
	private static final String MEDIA_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ "/Beat Bang/Samples/";
	private List<String> songs = new ArrayList<String>();
	private int currentPosition = 0;
	/**
	 * -1 means nothing has been picked yet. Each item click replaces it with the new SoundPool id.
	 */
	public int loadSoundId = -1;
	public String samplePath = null;
	public SoundPool soundP;

	ListView listView;

	/** The ok Button */
	public ImageView load_Button;
	/** The cancel Button */
	public ImageView loadButtonCancel;
	/** The preview Button */
	public ImageView previewButton;

	public LoadSampleDialog(Context context, SoundPool sp) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.loadsample);

		listView = (ListView) this.findViewById(R.id.listView1);
		// No listener is set here, so onClick never sees this button.
		load_Button = (ImageView) this.findViewById(R.id.loadButton);

		loadButtonCancel = (ImageView) this.findViewById(R.id.cancelButton);
		loadButtonCancel.setOnClickListener(this);

		previewButton = (ImageView) this.findViewById(R.id.previewButton);
		previewButton.setOnClickListener(this);

		soundP = sp;
		
		updateSample(context);

	}
	
	/** List audio samples that are in the Beat Bang directory in the SDcard
	 * not including files in subdirectories.
	 */

	public void updateSample(Context contextPar) {

		File home = new File(MEDIA_PATH);
		// null when the folder is missing or the card is out
		File[] files = home.listFiles(new Mp3Filter());
		if (files != null && files.length > 0) {
			for (File file : files) {
				songs.add(file.getName());
			}
			// songs is replaced by the reversed copy before the adapter is built, so a clicked
			// position indexes the same list the user sees.
			songs = reverseList(songs);
			ArrayAdapter<String> songList = new ArrayAdapter<String>(
					contextPar, R.layout.sample_item, songs);

			listView.setAdapter(songList);
			listView.setOnItemClickListener(this);
		}
	}

	public void onClick(View v) {
		/*when Cancel clicked unload the loaded mp3 and close the Dialog*/
		if (v == loadButtonCancel) {
			soundP.unload(loadSoundId);
			dismiss();
		}
		/*when Preview clicked play the loaded mp3*/
		if (v == previewButton) {
			soundP.play(loadSoundId, 1, 1, 0, 0, 1);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		currentPosition = position;
		samplePath = MEDIA_PATH + songs.get(position);
		// The previous pick is unloaded before the new one is loaded, so each click keeps only one
		// sample from this dialog in the pool.
		soundP.unload(loadSoundId);
		// SoundPool loads asynchronously, so a Preview pressed right after a click may find the
		// sample not ready.
		loadSoundId = soundP.load(samplePath, 1);
		view.setSelected(true);
	}

	public void Unload() {
		soundP.unload(loadSoundId);
	}

	public String sample_Path() {
		return samplePath;

	}
	/**Inverse the order of a List */
	public List reverseList(List list) {
		List reverse = new ArrayList();
		for (int i = list.size() - 1; i >= 0; i--)
			reverse.add(list.get(i));
		return reverse;
	}
}
