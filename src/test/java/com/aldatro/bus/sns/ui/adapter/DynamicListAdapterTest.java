/*
 * Checks how DynamicListAdapter binds each kind of row and what a tap on a row opens. Seven items
 * are parsed from ITEMS with Gson and fed to the adapter. bind creates and binds a holder for one
 * position the way a RecyclerView would, without any layout. text reads a TextView in the row, and
 * imageUrl reads the image model that the row's cover view carries in its tag. The test then
 * rebinds some holders to other items, to show that reused rows do not keep the earlier item's
 * counts, image or title.
 */
package com.aldatro.bus.sns.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.aldatro.bus.sns.R;
import com.aldatro.ServerTest;
import com.aldatro.bus.sns.bean.DynamicListBean;
import com.aldatro.bus.sns.ui.activity.DynamicDetailActivity;
import com.aldatro.bus.sns.ui.activity.SearchActivity;
import com.aldatro.bus.sns.ui.activity.VideoDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DynamicListAdapterTest extends ServerTest {
    /**
     * Each item is built for one case: type and media_type pick the row kind, and the empty title,
     * empty cover, missing counts and status '2' each trigger a rule checked below. Items 6 and 7
     * are used only to rebind holders that are reused.
     */
    private static final String ITEMS = "{data:["
            + "{id:'1',type:1,title:'',media_type:1,cover_image:'c1',img_urls:[{url:'i1'}],post_count:3},"
            + "{id:'2',type:1,title:'T2',media_type:2,cover_image:'c2',img_urls:[{url:'i2'}],like_count:5},"
            + "{id:'3',type:2,title:'T3',media_type:2,cover_image:'c3',img_urls:[{url:'i3'}]},"
            + "{id:'4',type:3,title:'T4',cover_image:'',img_urls:[{url:'i4'}]},"
            + "{id:'5',type:0,title:'T5',like_count:12,status:'2'},"
            + "{id:'6',type:1,title:'T6',media_type:1},{id:'7',type:3,title:''}]}";

    private SearchActivity activity;
    private DynamicListAdapter adapter;
    private RecyclerView list;

    /**
     * Takes the view type from the position, so each position gets its own delegate's holder.
     */
    private RecyclerView.ViewHolder bind(int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Throws if the cover view has no tag or the tag's class has no field "model". The model is
     * null when the bound item had no image.
     */
    private static Object imageUrl(RecyclerView.ViewHolder holder) throws Exception {
        Object request = holder.itemView.findViewById(R.id.news_cover).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void eachDelegateBindsItsRowAndATapOpensTheDetailPage() throws Exception {
        activity = Robolectric.setupActivity(SearchActivity.class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DynamicListAdapter(activity);
        adapter.setData(new Gson().fromJson(ITEMS, DynamicListBean.class).getData());

        // news: empty title -> placeholder; images first; counts only when not 0
        RecyclerView.ViewHolder news = bind(0);
        assertTrue(news instanceof com.aldatro.bus.sns.dynamic.adapter.NewsItemDelegate.NewsViewHolder);
        assertEquals(activity.getString(R.string.community_news_title_empty), text(news, R.id.news_title));
        // "3评论" comes from post_count 3; the like count is blank because item 1 has no like_count,
        // which parses to 0.
        assertEquals("3评论", text(news, R.id.comment_count));
        assertEquals("", text(news, R.id.liked_count));
        assertEquals("i1", imageUrl(news));
        // a video news: icon span before the title, cover image
        RecyclerView.ViewHolder videoNews = bind(1);
        Spanned title = (Spanned) ((TextView) videoNews.itemView.findViewById(R.id.news_title)).getText();
        // The three leading spaces hold the icon span, which sits at index 0.
        assertEquals("   T2", title.toString());
        assertEquals(1, title.getSpans(0, 1, ImageSpan.class).length);
        assertEquals("5赞", text(videoNews, R.id.liked_count));
        assertEquals("c2", imageUrl(videoNews));
        // video row: icon shown, no comments -> count and dot hidden, cover for a video
        RecyclerView.ViewHolder video = bind(2);
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.video_icon).getVisibility());
        // Item 3 has no post_count, so the comment count and the dot before it are both hidden.
        assertEquals(View.GONE, video.itemView.findViewById(R.id.comment_count).getVisibility());
        assertEquals(View.GONE, video.itemView.findViewById(R.id.dot_view).getVisibility());
        assertEquals("c3", imageUrl(video));
        // cover row: empty cover -> first image
        RecyclerView.ViewHolder cover = bind(3);
        assertEquals("T4", text(cover, R.id.news_title));
        assertEquals("i4", imageUrl(cover));
        // post: text only hides the media; a post still being processed does not open
        RecyclerView.ViewHolder post = bind(4);
        assertEquals("T5", text(post, R.id.content_text));
        // A type 0 item with no media hides the media view.
        assertEquals(View.GONE, post.itemView.findViewById(R.id.mediaview).getVisibility());
        assertEquals("12赞", text(post, R.id.liked_count));
        post.itemView.performClick();
        // Status '2' shows a toast and starts nothing.
        assertEquals("动态处理中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        news.itemView.performClick();
        // The news row opens DynamicDetailActivity for a result, carrying its id and list position
        // 0.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("content_id"));
        assertEquals(0, detail.getIntExtra("list_position", -1));
        video.itemView.performClick();
        Intent videoDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), videoDetail.getComponent().getClassName());
        // The video row, at position 2, opens VideoDetailActivity instead.
        assertEquals(2, videoDetail.getIntExtra("list_position", -1));

        // reused rows drop the last item's counts, image and title
        adapter.bindViewHolder(news, 5);
        adapter.bindViewHolder(videoNews, 5);
        assertEquals("", text(news, R.id.comment_count) + text(videoNews, R.id.liked_count));
        // Rebinding to an item with no image clears the earlier image request, so the tag's model
        // is null.
        assertNull(imageUrl(news));
        adapter.bindViewHolder(cover, 6);
        // Item 7 also has an empty title, but this row shows it as "", unlike the placeholder on
        // the news row at position 0.
        assertEquals("", text(cover, R.id.news_title));
    }
}
