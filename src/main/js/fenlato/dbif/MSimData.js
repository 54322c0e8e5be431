/**
 * The sample data of the simulated database: entity type to a map of key to data.
 */
qx.Mixin.define("fenlato.dbif.MSimData",
{
  statics :
  {
    Db :
    {
      apps :
      {
        "app-1" :
        {
          uid         : "app-1",
          owner       : "alice@example.com",
          title       : "Sketchpad",
          description : "Draw with your finger.",
          tags        : [ "Graphics", "featured" ]
        },

        "app-2" :
        {
          uid         : "app-2",
          owner       : "bob@example.com",
          title       : "Flashcards",
          description : "Learn new words on the go.",
          tags        : [ "Education" ]
        },

        "app-3" :
        {
          uid         : "app-3",
          owner       : "alice@example.com",
          title       : "Bubble Pop",
          description : "Pop the bubbles before they fly away.",
          tags        : [ "Games", "featured" ]
        }
      },

      tags :
      {
        "Games"     : { value : "Games",     type : "category" },
        "Graphics"  : { value : "Graphics",  type : "category" },
        "Education" : { value : "Education", type : "category" },
        "featured"  : { value : "featured",  type : "status" }
      },

      visitors :
      {
        "alice@example.com" : { id : "alice@example.com", displayName : "Alice" },
        "bob@example.com"   : { id : "bob@example.com",   displayName : "Bob" }
      }
    }
  }
});
