/*
 * Shows one row for each ViewSettings entry in a RecyclerView. onCreateViewHolder inflates
 * list_score rows, the holder caches each row's two text views, and onBindViewHolder fills them
 * with the entry's game id and score.
 */
package com.teldetia.ykm.chakliude.a;

import static android.content.ContentValues.TAG;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldetia.ykm.chakliude.R;
import com.teldetia.ykm.chakliude.settings.ViewSettings;

import java.util.ArrayList;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder> {
    /**
     * The list is kept by reference, so the row count follows the caller's list; RecyclerView only
     * redraws after it is told about a change.
     */
    private ArrayList<ViewSettings> players;

    public ScoreAdapter(ArrayList<ViewSettings> players) {
        this.players = players;
    }


    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(ScoreViewHolder holder, int position) {
        // The label comes from getGameId() and the score from getScore(); for example, game id 2
        // and score 15 show "Player 2" and "15".
        holder.nameView.setText("Player " + players.get(position).getGameId());
        holder.scoreView.setText(players.get(position).getScore() + "");
        Log.d(TAG, "onBindViewHolder: " + players.get(position).getScore());
    }



    @Override
    public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent
        // still supplies the layout params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_score,parent,false);
        ScoreViewHolder scoreViewHolder= new ScoreViewHolder(view);
        return scoreViewHolder;
    }

    class ScoreViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, scoreView;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            // Each holder looks up its views once, so a recycled row is rebound without searching
            // again.
            nameView = (TextView) itemView.findViewById(R.id.name_textview);
            scoreView = (TextView) itemView.findViewById(R.id.each_player_score_textview);
        }
    }
}
