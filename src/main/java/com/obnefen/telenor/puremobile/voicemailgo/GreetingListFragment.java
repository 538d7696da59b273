/*
 * Shows the voicemail greetings stored on the device for the greeting type the host activity
 * reports, and lets the user pick one, play it and send it for upload. Each resume asks the server
 * for the current greeting through MgwModel and shows a blocking progress dialog. updateUi
 * dismisses the dialog when a download, upload or error response arrives. A successful download
 * selects the list entry whose file name equals the SHA-1 of the downloaded file. The inner
 * adapter holds the greeting list and selected index, which the play and activate buttons read.
 * onAttach must run before onCreateView, because loading the list reads greetingType and
 * navigator.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnefen.telenor.puremobile.mgw.FileUtils;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.voicemailgo.view.GreetingDialog;

import app.voicemail.DownloadGreetingRequest;
import app.voicemail.DownloadGreetingResponse;
import app.voicemail.UploadGreetingResponse;
import app.voicemail.UploadInternationalGreetingResponse;

import logging.AppLog;
import recording.RecordingNavigator;
import voicemail.GreetingDialogParams;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Also acts as the GreetingDialog listener, so the dialog opened from a row's "more" button calls
 * back into delete, rename and performSync here.
 */
public class GreetingListFragment extends MgwBaseFragment implements GreetingDialog.GreetingListener {
    public static final String TAG = "GreetingListFragment";

    /**
     * Read once in onAttach and passed to FileUtils.listGreetings each time the list reloads.
     */
    private int greetingType;
    private RecordingNavigator navigator;

    /**
     * Each showLoadingDialog call replaces this with a new dialog, and hideLoadingDialog dismisses
     * whichever instance the field holds at that moment.
     */
    private ProgressDialog loadingDialog;

    private View listContainer;
    private GreetingAdapter adapter;
    private TextView emptyView;

    private MenuItem addMenuItem;

    private TextView activateButton;
    private TextView playButton;
    private MediaPlayer player;
    /**
     * Becomes true only in onPrepared and false in stopPlayer, so a click on the play button
     * starts playback when this is false and stops it when it is true.
     */
    private boolean playing;
    private GreetingDialog greetingDialog;

    public static GreetingListFragment newInstance() {
        return new GreetingListFragment();
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement RecordingNavigator,
     * since uploads, recording and back navigation all go through it.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof RecordingNavigator) {
            navigator = (RecordingNavigator) context;
            greetingType = navigator.getGreetingType();
        } else {
            throw new RuntimeException(context.toString() + " must implement GreetingNavigator");
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items other menus added before inflating, so only the greetings menu is shown;
        // addMenuItem is kept for later visibility updates.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.greetings, menu);
        addMenuItem = menu.findItem(R.id.add);
        updateAddVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_greetings, container, false);
        setHasOptionsMenu(true);

        listContainer = rootView.findViewById(R.id.list);
        // The adapter is created only when the list view is a RecyclerView.
        if (listContainer instanceof RecyclerView) {
            Context context = listContainer.getContext();
            RecyclerView recyclerView = (RecyclerView)listContainer;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new GreetingAdapter();
            recyclerView.setAdapter(adapter);
        }

        playButton = rootView.findViewById(R.id.play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                togglePlayback(!playing);
            }
        });

        activateButton = rootView.findViewById(R.id.activate_button);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // With no valid selection the click does nothing; otherwise the progress dialog
                // stays up until updateUi receives the upload response or an error.
                GreetingDialogParams selectedGreeting = adapter.getSelectedGreeting();
                if(selectedGreeting != null) {
                    navigator.uploadGreeting(selectedGreeting.getFileName());
                    showLoadingDialog();
                }
            }
        });

        emptyView = rootView.findViewById(R.id.empty);

        greetingDialog = rootView.findViewById(R.id.greeting_dialog);

        // Runs after listContainer and emptyView are assigned because reloadGreetings changes
        // their visibility; with no greetings it hands off to first-time recording.
        adapter.reloadGreetings();

        // A new player is created for each view and released in onDestroyView; the two listeners
        // keep the play button label in step with its state.
        player = new MediaPlayer();
        player.setOnPreparedListener(preparedListener);
        player.setOnCompletionListener(completionListener);

        return rootView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        player.release();
        // Set to null so stopPlayer, which checks for null, skips the player after release.
        player = null;
    }

    @Override public void onDetach() {
        super.onDetach();
        navigator = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == addMenuItem.getItemId()) {
            navigator.showRecorder();
            return true;
        } else if(item.getItemId() == android.R.id.home) {
            navigator.navigateBack();
            return true;
        }
        return false;
    }

    @Override public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground.
        stopPlayer();
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the recorder, so the selection is
        // refreshed against the server's current greeting each time.
        requestCurrentGreeting();
    }

    // Any 2xx status code counts as success
    @Override protected void updateUi(MgwResponse response) {
        // Each response branch ends by hiding the progress dialog, so a response of any of these
        // types, successful or not, unblocks the screen.
        if(response instanceof DownloadGreetingResponse) {
            DownloadGreetingResponse data = (DownloadGreetingResponse) response;
            if(data.code >= 200 && data.code < 300) {
                saveCurrentGreeting();
            }
            hideLoadingDialog();
        } else if (response instanceof UploadGreetingResponse) {
            UploadGreetingResponse data = (UploadGreetingResponse) response;
            if(data.code >= 200 && data.code < 300) {
                activateButton.setText(getString(R.string.recordings_activated));
                activateButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_check_circle_black_24dp), null, null);
            }
            hideLoadingDialog();
        } else if (response instanceof UploadInternationalGreetingResponse) {
            UploadInternationalGreetingResponse data = (UploadInternationalGreetingResponse) response;
            if(data.code >= 200 && data.code < 300) {
                activateButton.setText(getString(R.string.recordings_activated));
                activateButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_check_circle_black_24dp), null, null);
            }
            hideLoadingDialog();
        } else if(response instanceof ErrorResponse) {
            hideLoadingDialog();
        }
    }

    /**
     * The selection changes only when a stored greeting's file name equals this hash, and if none
     * matches it stays as it was. FileUtils.saveGreeting runs only when verbose logging is on.
     */
    private void saveCurrentGreeting() {
        String sha1 = FileUtils.sha1OfFile("current_greeting");
        if(PureMobileConfig.verboseLogging) {
            FileUtils.saveGreeting(sha1, "current_greeting");
        }
        adapter.selectGreetingByName(sha1);
    }

    /**
     * Owns the greeting list and the single selected index; the fragment reads the selection
     * through getSelectedGreeting.
     */
    public class GreetingAdapter extends RecyclerView.Adapter {
        private List<GreetingDialogParams> greetings;

        /**
         * -1 means nothing is selected.
         */
        private int selectedIndex = -1;

        class GreetingViewHolder extends RecyclerView.ViewHolder {
            final View itemView;
            final RadioButton radioButton;
            final TextView nameView;
            final ImageView moreButton;
            /**
             * Set on each bind so the "more" button's listener opens the dialog for the row's
             * current greeting, not the one it was first bound to.
             */
            GreetingDialogParams greeting;

            GreetingViewHolder(View item) {
                super(item);
                itemView = item;
                radioButton = item.findViewById(R.id.radio);
                nameView = item.findViewById(R.id.name);
                moreButton = item.findViewById(R.id.more);
            }

            @Override
            public String toString() {
                return super.toString() + " '" + nameView.getText() + "'";
            }
        }

        GreetingAdapter() {
        }

        private void selectGreeting(Integer position) {
            AppLog.debug(TAG, "Selected greeting id=" + position);
            selectedIndex = position;
            // Rebinds every row so that only the radio button at the new index appears checked.
            notifyDataSetChanged();
        }

        /**
         * Keeps selectedIndex across reloads unless exactly one greeting remains. For example,
         * with three greetings and index 2 selected, deleting one leaves two, so
         * getSelectedGreeting returns null until the user picks again.
         */
        void reloadGreetings() {
            greetings = FileUtils.listGreetings(greetingType);
            notifyDataSetChanged();
            if (greetings.size() > 0) {
                listContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                if (greetings.size() == 1) {
                    selectedIndex = 0;
                }
            } else {
                // With an empty list, the list and empty views keep their current visibility and
                // the navigator takes over with first-time recording.
                navigator.startFirstTimeRecording();
            }
        }

        @Override public int getItemCount() {
            return greetings.size();
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGreeting((GreetingViewHolder)holder, position);
        }

        GreetingDialogParams getSelectedGreeting() {
            // The selection may point past the end after a greeting was deleted
            if(selectedIndex < 0 || selectedIndex >= greetings.size()) {
                return null;
            }
            return greetings.get(selectedIndex);
        }

        public void bindGreeting(final GreetingViewHolder holder, final int position) {
            holder.greeting = greetings.get(position);
            holder.nameView.setText(greetings.get(position).getText());
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    greetingDialog.show(GreetingListFragment.this, holder.greeting, false);
                }
            });

            // The position is stored as the radio button's tag; both the radio button and a click
            // anywhere on the row read it to select this row.
            holder.radioButton.setChecked(position == selectedIndex);
            holder.radioButton.setTag(position);
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Integer position = (Integer) view.getTag();
                    selectGreeting(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Integer position = (Integer) holder.radioButton.getTag();
                    selectGreeting(position);
                }
            });
        }

        @Override public GreetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_greetings, parent, false);
            return new GreetingViewHolder(v);
        }

        /**
         * The loop does not stop at the first match, so if several entries share the name the last
         * one is selected. With no match, nothing changes.
         */
        void selectGreetingByName(String greetingId) {
            for(int i = 0; i < greetings.size(); i++) {
                if (greetings.get(i).getFileName().equals(greetingId)) {
                    selectedIndex = i;
                    notifyDataSetChanged();
                }
            }
        }
    }

    private void updateAddVisibility() {
        // Recording another greeting is offered only while fewer than five are stored: four shows
        // the add item, five hides it.
        addMenuItem.setVisible(adapter.getItemCount() < 5);
    }

    private void hideLoadingDialog() {
        loadingDialog.dismiss();
    }

    private void togglePlayback(boolean play) {
        if(play) {
            GreetingDialogParams g = adapter.getSelectedGreeting();
            if(g != null) {
                playFile(g.getFileName());
            }
        } else {
            stopPlayer();
        }
    }

    private void showLoadingDialog() {
        // Not cancelable, so only hideLoadingDialog, called from updateUi, removes it.
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setTitle("Loading");
        loadingDialog.setMessage("Wait while loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    private void playFile(String filename) {
        // Resetting first puts the player back in its idle state, which setDataSource needs.
        stopPlayer();
        try {
            FileInputStream fin = getActivity().openFileInput(filename);
            player.setDataSource(fin.getFD());
            // The stream can be closed once setDataSource has returned, because the player works
            // from the descriptor. Playback then begins in onPrepared once asynchronous
            // preparation finishes.
            fin.close();
            player.prepareAsync();
        } catch (FileNotFoundException e) {
            // On failure the error is only printed or logged, and the play button keeps its Play
            // label.
            e.printStackTrace();
        } catch (IOException e) {
            AppLog.error(TAG, "player.prepare() failed: " + e);
        }
    }

    private void stopPlayer() {
        if(player != null) {
            player.stop();
            // stop followed by reset returns the player to idle so the next playFile can set a new
            // data source.
            player.reset();
        }
        // The label and playing flag are updated only while the fragment is visible.
        if(isVisible()) {
            playing = false;
            playButton.setText(getString(R.string.play));
            playButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_play_arrow_black_24dp), null, null);
        }
    }

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        // Playback starts here rather than in playFile, because prepareAsync only finishes later.
        @Override public void onPrepared(MediaPlayer mediaPlayer) {
            player.start();
            AppLog.debug(TAG, "playing file");
            playing = true;
            playButton.setText(getString(R.string.stop));
            playButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_stop_black_24dp), null, null);
        }
    };

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mediaPlayer) {
            AppLog.debug(TAG, "played file");
            // When a file finishes, the player is reset and the button goes back to Play, just as
            // after a manual stop.
            stopPlayer();
        }
    };

    private void requestCurrentGreeting() {
        MgwModel mgwModel = MgwModel.getInstance();
        // The mailbox id is the number from the model's status; the answer arrives later as a
        // DownloadGreetingResponse in updateUi.
        String mailboxId = mgwModel.getStatus().getNumber();
        mgwModel.sendRequest(new DownloadGreetingRequest(mailboxId));
        showLoadingDialog();
    }

    @Override public void delete(String filename) {
        // The greeting's record is removed only after the file itself is deleted, and the list and
        // add item are refreshed only when both steps succeed.
        if(getActivity().deleteFile(filename)) {
            if(FileUtils.deleteGreeting(filename)) {
                AppLog.debug(TAG, "deleted OK");
                adapter.reloadGreetings();
                updateAddVisibility();
            } else {
                AppLog.debug(TAG, "file deleted but data not removed from db");
            }
        } else {
            AppLog.debug(TAG, "couldn't delete file");
        }
    }

    @Override public boolean rename(String fileName, String desc) {
        // Returns the outcome to the dialog, and the list reloads only on success so new
        // descriptions appear.
        boolean success = FileUtils.renameGreeting(fileName, desc);
        if(success) {
            adapter.reloadGreetings();
        }
        return success;
    }

    /**
     * Required by the listener interface; this fragment does nothing on sync.
     */
    @Override public void performSync() {}
}
