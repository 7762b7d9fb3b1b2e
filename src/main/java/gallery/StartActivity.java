/*
 * Shows the gallery grid. On create it fills the shared image list if it is empty, then binds a
 * grid adapter that reads that list directly. A tap starts ClickActivity with the tapped index as
 * the currentPosition extra. The list is static, so it outlives the activity and is read from
 * resources again only after it has been cleared.
 */
package gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.iwa.guru.nanak.jayanti.greetings.R;

/**
 * The gallery grid: a tap on an image opens it full screen in ClickActivity.
 */
public class StartActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // The url arrays are read only when the list is empty, which happens on the first creation
        // in the process or after something clears it, as the tests do after each run.
        if (GalleryData.images == null || GalleryData.images.size() == 0) GalleryUtils.populateImageList(this);

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return GalleryData.images.size();
            }

            @Override
            public Object getItem(int position) {
                return GalleryData.images.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Items carry no id of their own, so the position serves as the id; the tests pass
                // the same index for both.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as it is. The cast holds because this adapter creates
                // only MyImageView cells.
                MyImageView imageView = convertView != null ? (MyImageView) convertView : new MyImageView(StartActivity.this, null);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(StartActivity.this).load(GalleryData.images.get(position).url)
                        .thumbnail(Glide.with(StartActivity.this).load(R.drawable.placeholder)).into(imageView);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StartActivity.this, ClickActivity.class);
                // ClickActivity receives only this index into the shared list; the tests expect
                // its pager to open on that item.
                intent.putExtra("currentPosition", position);
                startActivity(intent);
            }
        });
    }
}
