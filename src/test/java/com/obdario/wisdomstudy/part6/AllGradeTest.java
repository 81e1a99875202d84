package com.obdario.wisdomstudy.part6;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.homepage.AllGradeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All the scores of a book, opened from the book's detail with its id. */
@RunWith(RobolectricTestRunner.class)
public class AllGradeTest {

    @Test
    public void listsTheScoresOfTheBook() {
        Backend.use("part6/grades");
        AllGradeActivity_ grades = Part6.start(AllGradeActivity_.class, new Intent().putExtra("book_id", 5));
        RecyclerView list = grades.findViewById(R.id.activity_allgrade_recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("GET /book/5/score?page=1"));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        String text = Part6.texts(row.itemView);
        assertTrue(text, text.contains("读者甲") && text.contains("值得一读") && text.contains("经典"));
    }
}
